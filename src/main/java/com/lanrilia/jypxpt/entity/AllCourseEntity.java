/*
 * Extends ServiceResult with a list of courses held in the field courselist.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.Course;

import java.util.List;

public class AllCourseEntity extends ServiceResult {
    private List<Course> courselist;

    public List<Course> getCourselist() {
        return courselist;
    }
}
