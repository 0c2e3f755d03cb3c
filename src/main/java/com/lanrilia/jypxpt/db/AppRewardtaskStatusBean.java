/*
 * Pairs an int code with its display name for one dictionary entry.
 */
package com.lanrilia.jypxpt.db;

/**
 * 悬赏任务状态（数据字典）
 */
public class AppRewardtaskStatusBean {
    private int code;
    private String name;
}
