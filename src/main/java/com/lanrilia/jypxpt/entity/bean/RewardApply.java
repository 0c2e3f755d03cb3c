/*
 * Records one person's application for a reward: the reward number, applicant id, nickname, phone,
 * and a status that uses the same 0/1/2 codes as Reward.applyStatus. Each field has a bare getter
 * and setter.
 */
package com.lanrilia.jypxpt.entity.bean;

/**
 * 悬赏申请
 */
public class RewardApply extends DataEntity {
    /**
     * Has no comment of its own. This int is the only link back to a reward, while a Reward holds
     * its applications in applyPersons.
     */
    private int rewardId;
    private int applyPersonId;// 申请人ID
    private int applyStatus;// 申请状态 0:申请中，1:同意，2:拒绝
    private String applyPersonNickName;// 申请人昵称
    private String applyPersonPhone;// 申请人电话
    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public int getApplyPersonId() {
        return applyPersonId;
    }

    public void setApplyPersonId(int applyPersonId) {
        this.applyPersonId = applyPersonId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyPersonNickName() {
        return applyPersonNickName;
    }

    public void setApplyPersonNickName(String applyPersonNickName) {
        this.applyPersonNickName = applyPersonNickName;
    }

    public String getApplyPersonPhone() {
        return applyPersonPhone;
    }

    public void setApplyPersonPhone(String applyPersonPhone) {
        this.applyPersonPhone = applyPersonPhone;
    }
}
