/*
 * Request subclass with two fields, each tagged with an AutoField name equal to its own field
 * name; values come in only through the setters.
 */
package com.lanrilia.jypxpt.entity.request;

import com.belnorex.base.request.AutoField;
import com.belnorex.base.request.Request;

/**
 * 课程预约请求参数
 */
public class CourseAppointmentRequest extends Request {

    @AutoField("courseId")
    private Integer courseId;

    /**
     * 预约人手机号
     */
    @AutoField("phone")
    private String phone;

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
