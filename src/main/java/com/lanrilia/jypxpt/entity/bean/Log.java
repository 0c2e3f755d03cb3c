/*
 * Handling record that extends DataEntity. handleName is read-only, while the reason and the
 * pictures have setters, so those two can be replaced locally after creation.
 */
package com.lanrilia.jypxpt.entity.bean;

/**
 * 订单处理记录（退款、仲裁）
 */
public class Log extends DataEntity {
    private String handleName;//处理名称，如 申请退款、申请仲裁
    private String handleReason;//处理说明
    private String handlePics;//处理图片，逗号分隔

    public String getHandleName() {
        return handleName;
    }

    public String getHandleReason() {
        return handleReason;
    }

    public void setHandleReason(String handleReason) {
        this.handleReason = handleReason;
    }

    public String getHandlePics() {
        return handlePics;
    }

    public void setHandlePics(String handlePics) {
        this.handlePics = handlePics;
    }
}
