/*
 * Holds only the splash image address, with no inherited code or msg.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 启动页
 */
public class SatartPageBean {
    private String imgUrl;//启动图地址

    public String getImgUrl() {
        return imgUrl;
    }
}
