/*
 * Extends ServiceResult with a list of Course objects held in the field list.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.Course;

import java.util.List;

public class CourseEntity extends ServiceResult {
    private List<Course> list;

    public List<Course> getList() {
        return list;
    }
}
