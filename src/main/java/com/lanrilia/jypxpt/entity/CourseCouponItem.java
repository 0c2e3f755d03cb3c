/*
 * Holds one coupon offered for a course. Unlike CouponItem, its threshold and discount are
 * doubles, so a fullAmount of 100.0 can be compared with a price without parsing. The dates, id
 * and status remain strings, and an absent status reads as null.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 课程可领取、可使用的优惠券
 */
public class CourseCouponItem {
    private String id;
    private String name;
    private double fullAmount;//满
    private double reduceAmount;//减
    private String startTime;
    private String endTime;
    private String status;//1:已领取

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getFullAmount() {
        return fullAmount;
    }

    public double getReduceAmount() {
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
