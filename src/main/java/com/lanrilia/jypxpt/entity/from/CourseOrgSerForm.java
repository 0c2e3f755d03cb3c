/*
 * Mutable filter for organization and course searches, with a getter and setter for each field.
 * All codes are ints, so an untouched form has every code at 0, the no-limit value, and name at
 * null.
 */
package com.lanrilia.jypxpt.entity.from;

/**
 * 机构、课程列表的筛选条件，0 表示不限
 */
public class CourseOrgSerForm {
    private String name;//关键字
    private int businessType;//业务分类：1 宜悦课堂 2 宜悦比赛 3 宜悦活动
    private int aiType;//1 伴你学 2 伴你练 3 伴你行
    private int collectFlag;//是否查询收藏 0:不查看 1:收藏
    private int type;
    private int childType;
    /**
     * Here 2 is a real filter value meaning not online, distinct from the 0 default.
     */
    private int lineFlag;//是否在线排课 1:在线 2:不在线
    /**
     * Here 2 means without coupons, which is separate from 0, the value that sets no limit.
     */
    private int hasCoupon;//是否有优惠券 1:是 2:否
    /**
     * No codes are listed for this field; 0 still means no limit under the class rule.
     */
    private int hasCoach;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getAiType() {
        return aiType;
    }

    public void setAiType(int aiType) {
        this.aiType = aiType;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public int getLineFlag() {
        return lineFlag;
    }

    public void setLineFlag(int lineFlag) {
        this.lineFlag = lineFlag;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(int hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public int getHasCoach() {
        return hasCoach;
    }

    public void setHasCoach(int hasCoach) {
        this.hasCoach = hasCoach;
    }
}
