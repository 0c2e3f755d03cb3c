/*
 * Describes one purchased course from the order's side: the order and course ids, display data,
 * owning organization and distance, both prices, the coupon used and the order status code. Every
 * field is private with a getter only, so nothing in this class changes a value once the object
 * exists.
 */
package com.lanrilia.jypxpt.entity.vo;

/**
 * 已购课程
 */
public class BuyCourseDetailVo {
    private int orderId;//订单id
    private int courseId;//课程id
    private String name;
    private String coverPic;
    private String introduce;
    private int type;
    private int childType;
    private int hasCoach;//是否有教练 1:是
    private String serviceName;//所属机构
    private String distances;//距离
    /**
     * Both prices are doubles, so sums and comparisons carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double discountPrice;
    private double originalPrice;
    private String couponName;//使用的优惠券
    private int status;//0:待支付 1:已支付 2:已完成 3:退款申请中 4:退款拒绝 5:已退款

    public int getOrderId() {
        return orderId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getType() {
        return type;
    }

    public int getChildType() {
        return childType;
    }

    public int getHasCoach() {
        return hasCoach;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDistances() {
        return distances;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getStatus() {
        return status;
    }
}
