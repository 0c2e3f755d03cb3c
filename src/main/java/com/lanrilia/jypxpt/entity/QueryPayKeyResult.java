package com.lanrilia.jypxpt.entity;

import java.util.Map;

/**
 * 支付参数：支付宝签名或微信支付参数
 */
public class QueryPayKeyResult extends ServiceResult {
    private String paySign;//支付宝订单签名
    private Map<String, String> wxMap;//微信支付参数 appid, partnerid, prepayid, package, noncestr, timestamp, sign

    public String getPaySign() {
        return paySign;
    }

    public Map<String, String> getWxMap() {
        return wxMap;
    }
}
