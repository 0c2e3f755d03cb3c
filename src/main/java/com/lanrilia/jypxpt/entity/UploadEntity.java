/*
 * Upload reply; check the inherited code before reading url.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 文件上传（/util/upload）的返回：url 为上传后文件的访问地址
 */
public class UploadEntity extends ServiceResult {

    private String url;

    public String getUrl() {
        return url;
    }
}
