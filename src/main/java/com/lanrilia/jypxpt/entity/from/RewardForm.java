/*
 * Mutable form for publishing or editing a reward, with a getter and setter for each field. It is
 * Serializable, so a filled form can be passed in serialized form. Its fields are primitives, so
 * unset numbers read as 0, which for id means a new reward.
 */
package com.lanrilia.jypxpt.entity.from;

import java.io.Serializable;

/**
 * 发布悬赏的表单
 */
public class RewardForm implements Serializable {
    private int id;//悬赏id，0 表示新建
    private String theme;//主题
    private int type;//类型
    private int childType;//子类型
    /**
     * For example, 7 sets a seven-day limit and -1 sets none, while the default 0 is neither.
     */
    private int validityDay;//有效期天数，-1 表示不限
    private String taskTarget;//任务目标
    private String taskContent;//任务内容
    private String address;//位置
    private String pics;//图片，逗号分隔
    /**
     * A double, so 12.5 is stored exactly while 0.1 is only approximated.
     */
    private double rewardAmount;//悬赏金额
    /**
     * The default 0 reads as not paid.
     */
    private int payFlag;//是否支付 1:是 0:否
    /**
     * Holds a payment method code whose values are not listed here.
     */
    private int payType;//支付方式
    /**
     * Stays 0, the to-be-published state, until setTaskStatus is called.
     */
    private int taskStatus;//0:待发布 1:进行中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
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

    public int getValidityDay() {
        return validityDay;
    }

    public void setValidityDay(int validityDay) {
        this.validityDay = validityDay;
    }

    public String getTaskTarget() {
        return taskTarget;
    }

    public void setTaskTarget(String taskTarget) {
        this.taskTarget = taskTarget;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
