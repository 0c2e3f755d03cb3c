/*
 * One row of the order list; every field, even the amount and the status code, is a String, and
 * the class only exposes getters.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 我的订单列表项
 */
public class OrderItem {
    private String id;
    private String payOrderNo;
    private String courseName;
    private String buyDate;
    private String orderAmount;//成交金额
    /**
     * Compared as text, e.g. "1", not as the int status that CourseOrder uses for the same codes.
     */
    private String status;//0:待支付 1:已支付 2:已完成 3:退款申请中 4:退款拒绝 5:已退款

    public String getId() {
        return id;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getStatus() {
        return status;
    }
}
