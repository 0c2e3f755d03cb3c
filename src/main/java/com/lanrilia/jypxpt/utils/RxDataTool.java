/*
 * Turns numbers into fixed-decimal strings; Locale.CHINA makes the separator a dot whatever the
 * device locale.
 */
package com.lanrilia.jypxpt.utils;

import java.util.Locale;

/**
 * 数据格式化工具
 */
public class RxDataTool {

    /**
     * 金额，保留两位小数，如 12.50
     */
    public static String getMoneyValue(double money) {
        // For example, 3.14159 becomes "3.14" and 12 becomes "12.00".
        return String.format(Locale.CHINA, "%.2f", money);
    }

    /**
     * 评分，保留一位小数，如 4.5
     */
    public static String getScoreValue(float score) {
        // For example, 4f becomes "4.0".
        return String.format(Locale.CHINA, "%.1f", score);
    }
}
