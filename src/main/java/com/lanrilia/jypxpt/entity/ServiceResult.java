/*
 * Shared base for server responses; each subclass adds its own payload fields next to code and
 * msg.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 服务器返回结果的基类：code 为 0 表示成功，401 表示需要重新登录，msg 为提示信息
 */
public class ServiceResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
