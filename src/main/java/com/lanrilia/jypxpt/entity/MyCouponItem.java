/*
 * Holds one of the user's coupons as strings: the coupon id and name, the course it belongs to,
 * and useStatus. A null or unknown useStatus falls into the unused case.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 我的优惠券
 */
public class MyCouponItem {
    private String couponId;
    private String couponName;
    private String courseId;
    private String useStatus;//1:已使用 2:已过期，其他:未使用

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getUseStatus() {
        return useStatus;
    }
}
