/*
 * Holds a withdrawal account's name, holder, card number, bank type, opening branch and contact
 * phone as strings. The proof image URLs are kept together in one comma-separated string, so
 * callers must split it to get single URLs. Every field is read through a getter only.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 提现账户
 */
public class BankInfo {
    private String orgName;//账户名称
    private String acountName;//持卡人
    private String bankCard;//卡号
    private String bankType;//银行行别
    private String openBank;//开户行
    private String phone;//联系电话
    private String fileUrls;//证明图片，逗号分隔

    public String getOrgName() {
        return orgName;
    }

    public String getAcountName() {
        return acountName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankType() {
        return bankType;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getPhone() {
        return phone;
    }

    public String getFileUrls() {
        return fileUrls;
    }
}
