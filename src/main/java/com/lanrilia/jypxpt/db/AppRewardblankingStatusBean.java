/*
 * Pairs an int code with its display name for one dictionary entry.
 */
package com.lanrilia.jypxpt.db;

/**
 * 悬赏结算状态（数据字典）
 */
public class AppRewardblankingStatusBean {
    private int code;
    private String name;
}
