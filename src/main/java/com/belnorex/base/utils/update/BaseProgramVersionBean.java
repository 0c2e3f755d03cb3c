/*
 * Latest version as reported by the server, exposed through getters only. versionCode is a string
 * and has to be parsed before it can be compared with the installed version.
 */
package com.belnorex.base.utils.update;

/**
 * 服务器返回的最新版本信息，交给 SimpleUpdate.doGetProgramVersionSuccess
 */
public class BaseProgramVersionBean {
    private String versionName;
    /**
     * 整数形式的版本号，大于本机 versionCode 时提示更新
     */
    private String versionCode;
    private String description;
    /**
     * 安装包的下载地址
     */
    private String url;

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
