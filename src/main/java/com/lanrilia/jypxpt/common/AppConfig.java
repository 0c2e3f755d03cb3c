/*
 * Wraps one private SharedPreferences file named JYPXPT behind a lazily created singleton, with
 * typed put and get pairs plus named accessors for the token, mobile, region, coordinates, address
 * and a Gson-serialized User. Each named accessor goes through the generic string or double
 * helpers using keys from AppKeyManager, so those key strings and this class must stay in step.
 * The constructor also derives APP_PATH_ROOT, and initialize creates that folder, so call
 * initialize before writing files under the path.
 */
package com.lanrilia.jypxpt.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.utils.FileUtil;
import com.yanzhenjie.nohttp.tools.IOUtils;

import java.io.File;

/**
 * KEY值管理
 *
 */
public class AppConfig {
    /**
     * Created on the first getInstance call, and the constructor needs
     * MainApplication.getInstance() to already return the application.
     */
    private static AppConfig appConfig;

    private SharedPreferences preferences;

    /**
     * Absolute path of a JYPXPT folder under FileUtil's root path, joined with File.separator, so
     * a root of /a/b gives /a/b/JYPXPT; the folder exists only after initialize runs.
     */
    public String APP_PATH_ROOT;

    private AppConfig() {
        preferences = MainApplication.getInstance().getSharedPreferences("JYPXPT", Context.MODE_PRIVATE);
        APP_PATH_ROOT = FileUtil.getRootPath(MainApplication.getInstance()).getAbsolutePath() + File.separator +"JYPXPT";
    }

    public static AppConfig getInstance() {
        // Checked once without the lock for speed and again inside it, so two threads that both
        // pass the first check still create a single instance.
        if (appConfig == null) {
            synchronized (AppConfig.class) {
                if (appConfig == null) {
                    appConfig = new AppConfig();
                }
            }
        }

        return appConfig;
    }

    public void initialize() {
        IOUtils.createFolder(APP_PATH_ROOT);
    }

    public void putInt(String key, int value) {
        // Each put uses commit, which writes synchronously and blocks the calling thread until the
        // file is saved; the returned success flag is discarded.
        preferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        // A missing key yields an empty string rather than null, so callers test for emptiness.
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).commit();
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void putDouble(String key, double value) {
        // Doubles are narrowed to float before storing, keeping only about seven significant
        // digits, so getDouble returns the float widened back rather than the original double.
        preferences.edit().putFloat(key, (float) value).commit();
    }

    public double getDouble(String key, double defaultValue) {
        // Reads the same float slot putDouble writes, so a value stored with putFloat under the
        // same key is also readable here.
        return preferences.getFloat(key, (float) defaultValue);
    }

    /**
     * 获取 token
     */
    public String getToken() {
        return getString(AppKeyManager.SP_TOKEN);
    }

    /**
     * 设置token
     */
    public void setToken(String token) {
        putString(AppKeyManager.SP_TOKEN, token);
    }

    /**
     * 获取手机号
     */
    public String getMobile() {
        return getString(AppKeyManager.SP_MOBILE);
    }

    /**
     * 设置手机号
     */
    public void setMobile(String mobile) {
        putString(AppKeyManager.SP_MOBILE, mobile);
    }

    /**
     * 获取省
     */
    public String getProvince() {
        return getString(AppKeyManager.SP_PROVINCE);
    }

    /**
     * 设置省
     */
    public void setProvince(String province) {
        putString(AppKeyManager.SP_PROVINCE, province);
    }

    /**
     * 获取市
     */
    public String getCity() {
        return getString(AppKeyManager.SP_CITY);
    }

    /**
     * 设置市
     */
    public void setCity(String city) {
        putString(AppKeyManager.SP_CITY, city);
    }

    /**
     * 获取纬度
     */
    public double getLat() {
        // Returns 0.0 when no latitude has been saved, which a caller cannot tell apart from a
        // saved 0.0.
        return getDouble(AppKeyManager.SP_LAT, 0.0);
    }

    /**
     * 设置纬度
     */
    public void setLat(double lat) {
        putDouble(AppKeyManager.SP_LAT, lat);
    }

    /**
     * 获取经度
     */
    public double getLng() {
        return getDouble(AppKeyManager.SP_LNG, 0.0);
    }

    /**
     * 设置经度
     */
    public void setLng(double lng) {
        putDouble(AppKeyManager.SP_LNG, lng);
    }

    /**
     * 获取定位地址
     */
    public String getAddress() {
        return getString(AppKeyManager.SP_ADDRESS);
    }

    /**
     * 设置定位地址
     */
    public void setAddress(String address) {
        putString(AppKeyManager.SP_ADDRESS, address);
    }

    /**
     * 保存用户信息
     */
    public void setUserBean(User userBean) {
        SharedPreferences.Editor sp = preferences.edit();
        // The whole User is stored as one JSON string under SP_USERBEAN, replacing any previous
        // copy in a single commit.
        Gson gson = new Gson();
        String json = gson.toJson(userBean);
        sp.putString(AppKeyManager.SP_USERBEAN, json);
        sp.commit();
    }

    /**
     * 获取用户信息
     */
    public User getUserBean() {
        Gson gson = new Gson();
        // The default is null when nothing is saved, and Gson returns null for null input, so
        // callers must null-check the result.
        return gson.fromJson(preferences.getString(AppKeyManager.SP_USERBEAN, null), new TypeToken<User>() {}.getType());
    }
}
