/*
 * Groups what an order detail screen needs in one object: the order, its course, the user on the
 * other side, the comment when there is one, and the refund and arbitration records. It has
 * getters only, so callers must check comment for null before reading it.
 */
package com.lanrilia.jypxpt.entity.vo;

import com.lanrilia.jypxpt.entity.bean.Comment;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.entity.bean.CourseOrder;
import com.lanrilia.jypxpt.entity.bean.Log;
import com.lanrilia.jypxpt.entity.bean.User;

import java.util.List;

/**
 * 订单详情
 */
public class CourseOrderVo {
    private CourseOrder courseOrder;//订单
    private Course course;//课程
    private User user;//订单的另一方
    private Comment comment;//评价，未评价时为空
    private List<Log> logs;//退款、仲裁处理记录

    public CourseOrder getCourseOrder() {
        return courseOrder;
    }

    public Course getCourse() {
        return course;
    }

    public User getUser() {
        return user;
    }

    public Comment getComment() {
        return comment;
    }

    public List<Log> getLogs() {
        return logs;
    }
}
