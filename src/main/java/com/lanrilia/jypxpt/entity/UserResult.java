/*
 * Service response whose userInfo key is parsed into a UserInfoResult, null when absent.
 */
package com.lanrilia.jypxpt.entity;

public class UserResult extends ServiceResult {
    private UserInfoResult userInfo;

    public UserInfoResult getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoResult userInfo) {
        this.userInfo = userInfo;
    }
}
