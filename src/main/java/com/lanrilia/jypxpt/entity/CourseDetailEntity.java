/*
 * Extends ServiceResult with a single Course read through getCourse.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.Course;

public class CourseDetailEntity extends ServiceResult {
    private Course course;

    public Course getCourse() {
        return course;
    }
}
