/*
 * Course as shown in lists or in detail, extending DataEntity for id and createDate. It is
 * read-only and carries pricing, group-buy, coach and schedule data that are set only from outside
 * the class. Times and distance are kept as strings, so the class does no parsing of them.
 */
package com.lanrilia.jypxpt.entity.bean;

/**
 * 课程
 */
public class Course extends DataEntity {
    private String name;//课程名称
    private String coverPic;//封面图片
    private String introduce;//课程描述
    /**
     * Pairs with childType; the same pair appears on User, CourseForm and CourseOrgSerForm.
     */
    private int type;//类型
    private int childType;//子类型
    private int courseType;//课程类型 1:课程 2:陪练
    /**
     * Links the course to its owning organization; serviceName is the display name of that same
     * owner.
     */
    private int serviceId;//所属机构id
    private String serviceName;//所属机构名称
    private String distances;//距离
    private double originalPrice;//原价
    /**
     * Since 0 means no discount, a discountPrice of 0 with an originalPrice of 199.0 leaves 199.0
     * as the only price.
     */
    private double discountPrice;//优惠价，0 表示无优惠
    /**
     * The codes are 1 and 2, so the default 0 matches neither.
     */
    private int hasCoach;//是否有教练 1:是 2:否
    /**
     * Relates to hasCoach; for example, "3,7" names two coaches in one string.
     */
    private String coachIds;//教练id，逗号分隔
    private int hasCoupon;//是否有优惠券 1:是
    private int saleNum;//已售份数
    /**
     * The assemble fields that follow describe the group deal that this flag marks.
     */
    private int isAssemble;//是否拼团 1:是 2:否
    private int assembleNum;//拼团人数
    private double assemblePrice;//拼团价
    private String assembleStartTime;//拼团开始时间
    private String assembleStopTime;//拼团结束时间
    private int recommendFlag;//是否推荐 1:是 0:否
    private int refunds;//是否可退 1:是 2:否
    private String specialService;//特殊服务
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Only the value 2 is labeled, so other status codes carry no meaning in this class.
     */
    private int status;//2:已上架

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

    public int getCourseType() {
        return courseType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDistances() {
        return distances;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public int getHasCoach() {
        return hasCoach;
    }

    public String getCoachIds() {
        return coachIds;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public int getIsAssemble() {
        return isAssemble;
    }

    public int getAssembleNum() {
        return assembleNum;
    }

    public double getAssemblePrice() {
        return assemblePrice;
    }

    public String getAssembleStartTime() {
        return assembleStartTime;
    }

    public String getAssembleStopTime() {
        return assembleStopTime;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public int getRefunds() {
        return refunds;
    }

    public String getSpecialService() {
        return specialService;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
