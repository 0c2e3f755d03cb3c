/*
 * Extends ServiceResult with the token string and the User object, and is itself declared
 * Serializable.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.User;

import java.io.Serializable;

/**
 * 登录、注册结果
 */
public class LoginEntity extends ServiceResult implements Serializable {
    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
