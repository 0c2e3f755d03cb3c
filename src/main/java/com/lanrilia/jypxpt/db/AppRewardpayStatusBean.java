/*
 * Pairs an int code with its display name for one dictionary entry.
 */
package com.lanrilia.jypxpt.db;

/**
 * 悬赏支付状态（数据字典）
 */
public class AppRewardpayStatusBean {
    private int code;
    private String name;
}
