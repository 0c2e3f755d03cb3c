/*
 * Immutable carrier of login profile data: the constructor stores all five values in the order
 * headimgurl, nickname, openid, type, unionId, and with no setters they cannot change afterwards.
 */
package com.lanrilia.jypxpt.event;

/**
 * 微信 登录数据
 */
public class WXLoginEvent {

    private String headimgurl;//头像
    private String nickname;//昵称
    private String openid;
    /**
     * Stored as passed; no range is checked here.
     */
    private int type;
    private String unionId;// 微信认证id

    public WXLoginEvent(String headimgurl, String nickname, String openid, int type, String unionId) {
        this.headimgurl = headimgurl;
        this.nickname = nickname;
        this.openid = openid;
        this.type = type;
        this.unionId = unionId;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public int getType() {
        return type;
    }

    public String getUnionId() {
        return unionId;
    }
}
