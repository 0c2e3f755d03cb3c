/*
 * Holds one coupon entirely as strings: ids, the spend threshold and the amount taken off, a date
 * range and a status. Because amounts and dates stay strings, callers must parse them before
 * comparing them or doing arithmetic; fullAmount "100" and reduceAmount "20" become numbers only
 * after parsing.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 机构的优惠券
 */
public class CouponItem {
    private String id;
    private String name;
    private String courseId;//适用课程id
    private String fullAmount;//满
    private String reduceAmount;//减
    private String startTime;//yyyy-MM-dd
    private String endTime;//yyyy-MM-dd
    private String status;//2:已上架，其他:已下架

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getFullAmount() {
        return fullAmount;
    }

    public String getReduceAmount() {
        return reduceAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }
}
