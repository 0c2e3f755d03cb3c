/*
 * String key names for first-launch, login and withdrawal status flags.
 */
package com.lanrilia.jypxpt.common;

/**
 * KEY管理
 *
 */
public class Key {

    public static String IS_FIRST = "is_first"; // 是否首次打开应用
    public static String IS_LOGOIN = "is_login"; // 是否登录
    public static String HB_STATE = "hb_state";//红包提现状态
}
