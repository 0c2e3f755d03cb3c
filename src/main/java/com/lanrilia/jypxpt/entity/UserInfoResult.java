/*
 * Response pairing a User with a certificate list; either field is null unless the response sets
 * it.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.User;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfoResult extends ServiceResult {
    private User user;
    private List<CertificateBean> certificate;//证书

    public User getUser() {
        return user;
    }

    public List<CertificateBean> getCertificate() {
        return certificate;
    }
}
