/*
 * Holds a certificate's description text and its picture, both strings read through getters.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 证书
 */
public class CertificateBean {
    private String title;//证书描述
    private String pic;//证书图片

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
