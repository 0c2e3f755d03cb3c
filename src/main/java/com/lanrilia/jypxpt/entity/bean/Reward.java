/*
 * Models a reward task as flat fields: task text, amounts, payment and task status codes, blanking
 * status, publisher and receiver details, audit remarks, and the list of RewardApply applications.
 * Every accessor only stores or returns its field, so none of the rules written in the field
 * comments are enforced here. Amounts are not computed, status codes are not range-checked, and
 * task and blanking statuses can be set independently.
 */
package com.lanrilia.jypxpt.entity.bean;

import java.util.List;

/**
 * 悬赏任务
 */
public class Reward extends DataEntity {
    private String taskTarget;//任务目标
    private String taskContent;//任务内容
    private String address;//位置
    /**
     * setChildType accepts any int, so a value outside 1 to 3 is stored unchanged.
     */
    private int childType;//儿童专用 1:幼儿版 2：儿童版 3:少儿版
    private String theme;//   主题
    /**
     * Not tied to blankingStatus in code, so changing one leaves the other as it was.
     */
    private int type;//   是否有补录
    /**
     * validityDay and endDate are stored separately, and neither is derived from the other here.
     */
    private int validityDay;//   有效期天数
    private String endDate;//   截止时间，用户填写
    private String pics;//   图片
    /**
     * The amounts are doubles, so derived sums can carry binary rounding error; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double rewardAmount;//   悬赏金额
    private int platDivideFlag;//   平台是否分成,1:是，0：不是
    private double platDivideAmount;//   平台分成金额,如果平台分成>0，则计算实际收到金额
    /**
     * No setter computes this value. With rewardAmount 100 and platDivideAmount 10, the caller
     * must set 90 itself, and setPlatDivideAmount leaves obtainAmount unchanged.
     */
    private double obtainAmount;//   实际收到奖励金额,平台若分成，实际收到金额=悬赏金额-平台分成金额
    private int payStatus;// 0:未支付;1:已支付
    /**
     * setTaskStatus accepts any int, including codes not listed.
     */
    private int taskStatus;//   任务状态 0:任务待发布;1:进行中 ;2:审核中;3:完成;4:取消;-1:审核不通过
    private int blankingStatus;//   补录状态 0:待发布补录;1:进行中;2:审核中;3完成;4:取消;-1:审核不通过
    private int pubilshUserId;//   发布人
    private String pubilshUserName;//发布人昵称
    private String pubilshUserPhone;//   发布人手机
    private String publishBlankingDescribe;//   补录说明
    private String publishBlankingPics;//   补录图片
    private int receiveUserId;//   接单人
    private String receiveUserName;//接单人昵称
    private String receiveUserPhone;//   接单人手机
    /**
     * Snake case, unlike its neighbours, so its accessors are getReceive_blanking_describe and
     * setReceive_blanking_describe, and callers must use those exact names.
     */
    private String receive_blanking_describe;//   接单人补充说明
    private String receiveBlankingPics;//   接单人补充图片
    private String payOrderNo;//   支付单号
    private String auditRemark;//   审核备注
    /**
     * Package-private, not private, so classes in the same package can read or write it directly
     * without going through setApplyStatus.
     */
    int applyStatus;//申请状态 0:申请中，1:同意，2:拒绝
    private int cancelUserId;//取消人
    /**
     * Holds one code per object, and nothing checks it against taskStatus or payStatus.
     */
    private int detailType;//明细类型， 1.生成订单;2.系统分成;3.退还金额;4.未退还金额;5.发布过期扣除，6发布取消，7审核通过分成，8审核不通过扣除;
    /**
     * Also package-private. setApplyPersons stores the given list reference and getApplyPersons
     * returns that same reference, so changes made through either are shared. The field is null
     * until set.
     */
    List<RewardApply> applyPersons;
    private String auditBlankingRemark;//审核补录备注
    /**
     * No accessor here filters on this int or reacts to it.
     */
    private int delFlag;//发布时取消的都不显示
    /**
     * payBackTime and finishTime are plain Strings with no parsing or format check.
     */
    private String payBackTime;//按时完成返款时间
    private String finishTime;//完成时间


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

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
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

    public int getValidityDay() {
        return validityDay;
    }

    public void setValidityDay(int validityDay) {
        this.validityDay = validityDay;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public double getPlatDivideAmount() {
        return platDivideAmount;
    }

    public String getAuditBlankingRemark() {
        return auditBlankingRemark;
    }

    public void setAuditBlankingRemark(String auditBlankingRemark) {
        this.auditBlankingRemark = auditBlankingRemark;
    }

    public void setPlatDivideAmount(double platDivideAmount) {
        this.platDivideAmount = platDivideAmount;
    }

    public double getObtainAmount() {
        return obtainAmount;
    }

    public void setObtainAmount(double obtainAmount) {
        this.obtainAmount = obtainAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getBlankingStatus() {
        return blankingStatus;
    }

    public void setBlankingStatus(int blankingStatus) {
        this.blankingStatus = blankingStatus;
    }

    public int getPubilshUserId() {
        return pubilshUserId;
    }

    public void setPubilshUserId(int pubilshUserId) {
        this.pubilshUserId = pubilshUserId;
    }

    public String getPubilshUserName() {
        return pubilshUserName;
    }

    public void setPubilshUserName(String pubilshUserName) {
        this.pubilshUserName = pubilshUserName;
    }

    public String getPubilshUserPhone() {
        return pubilshUserPhone;
    }

    public void setPubilshUserPhone(String pubilshUserPhone) {
        this.pubilshUserPhone = pubilshUserPhone;
    }

    public String getPublishBlankingDescribe() {
        return publishBlankingDescribe;
    }

    public void setPublishBlankingDescribe(String publishBlankingDescribe) {
        this.publishBlankingDescribe = publishBlankingDescribe;
    }

    public String getPublishBlankingPics() {
        return publishBlankingPics;
    }

    public void setPublishBlankingPics(String publishBlankingPics) {
        this.publishBlankingPics = publishBlankingPics;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }

    public void setReceiveUserPhone(String receiveUserPhone) {
        this.receiveUserPhone = receiveUserPhone;
    }

    public String getReceive_blanking_describe() {
        return receive_blanking_describe;
    }

    public void setReceive_blanking_describe(String receive_blanking_describe) {
        this.receive_blanking_describe = receive_blanking_describe;
    }

    public String getReceiveBlankingPics() {
        return receiveBlankingPics;
    }

    public void setReceiveBlankingPics(String receiveBlankingPics) {
        this.receiveBlankingPics = receiveBlankingPics;
    }

    public List<RewardApply> getApplyPersons() {
        return applyPersons;
    }

    public void setApplyPersons(List<RewardApply> applyPersons) {
        this.applyPersons = applyPersons;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getCancelUserId() {
        return cancelUserId;
    }

    public void setCancelUserId(int cancelUserId) {
        this.cancelUserId = cancelUserId;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getPayBackTime() {
        return payBackTime;
    }

    public void setPayBackTime(String payBackTime) {
        this.payBackTime = payBackTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }


    /**
     * setPlatDivideFlag neither zeroes nor checks platDivideAmount, so a flag of 0 with a nonzero
     * amount is stored as given.
     */
    public int getPlatDivideFlag() {
        return platDivideFlag;
    }

    public void setPlatDivideFlag(int platDivideFlag) {
        this.platDivideFlag = platDivideFlag;
    }
}
