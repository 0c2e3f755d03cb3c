/*
 * Detailed course order extending DataEntity. It uses an int status with the same codes as
 * OrderItem's string status, and it adds the user's details along with refund and arbitration
 * data.
 */
package com.lanrilia.jypxpt.entity.bean;

/**
 * 课程订单
 */
public class CourseOrder extends DataEntity {
    private String payOrderNo;//订单编号
    /**
     * Statuses 3 to 5 are the refund stages, which the refund fields below go with.
     */
    private int status;//0:待支付 1:已支付 2:已完成 3:退款申请中 4:退款拒绝 5:已退款
    private String buyDate;//购买日期
    private String useName;//使用人
    private String usePhone;//使用人电话
    private String buyRefundDescribe;//退款说明
    private String buyRefundPics;//退款图片
    private String buyBlankingDescribe;//仲裁说明
    private String buyBlankingPics;//仲裁图片
    /**
     * A String, so it is shown as sent; it is not computed from the other fields.
     */
    private String orderAmount;//成交金额

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getUseName() {
        return useName;
    }

    public String getUsePhone() {
        return usePhone;
    }

    public String getBuyRefundDescribe() {
        return buyRefundDescribe;
    }

    public String getBuyRefundPics() {
        return buyRefundPics;
    }

    public String getBuyBlankingDescribe() {
        return buyBlankingDescribe;
    }

    public String getBuyBlankingPics() {
        return buyBlankingPics;
    }

    public String getOrderAmount() {
        return orderAmount;
    }
}
