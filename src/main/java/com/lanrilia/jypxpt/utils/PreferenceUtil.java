/*
 * A lazily created process-wide singleton wraps one private SharedPreferences file and reads and
 * writes string values by key.
 */
package com.lanrilia.jypxpt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrilia.jypxpt.MainApplication;

/**
 * 用户设置（用户 id、昵称、头像、所选城市、搜索历史等），与 AppConfig 存在同一个 "JYPXPT" 偏好文件中
 */
public class PreferenceUtil {

    private static PreferenceUtil instance;

    private final SharedPreferences preferences;

    private PreferenceUtil() {
        // Uses the application context, so the singleton holds no activity or other short-lived
        // context.
        preferences = MainApplication.getInstance().getSharedPreferences("JYPXPT", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance() {
        if (instance == null) {
            synchronized (PreferenceUtil.class) {
                if (instance == null) {
                    instance = new PreferenceUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 取设置；未保存过时返回 defaultValue
     */
    public String getSettingParam(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 存设置；null 删除该项
     */
    public void setSettingParam(String key, String value) {
        // commit writes synchronously on the calling thread; its true or false result is dropped.
        preferences.edit().putString(key, value).commit();
    }
}
