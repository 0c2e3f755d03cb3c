/*
 * Checks strings against a fixed pattern.
 */
package com.lanrilia.jypxpt.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RxRegTool {

    /**
     * 简单的手机号校验：1 开头的 11 位数字
     */
    public static boolean isMobileSimple(String mobile) {
        // Only the first digit and the total length are checked: "12345678901" passes, a 10-digit
        // string fails, and null returns false.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }
}
