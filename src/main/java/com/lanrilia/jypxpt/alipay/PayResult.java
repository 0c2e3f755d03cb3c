/*
 * Wraps the Map returned by the Alipay SDK's payment call and copies the three known keys,
 * resultStatus, result and memo, into fields that callers read through the getters and toString.
 * Keys other than these three are ignored.
 */
package com.lanrilia.jypxpt.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2 返回的 Map 中的 resultStatus、result、memo
 */
public class PayResult {
    /**
     * 9000 表示支付成功，其余表示未成功（如 6001 用户取消）
     */
    private String resultStatus;
    private String result;//同步返回需要验证的信息
    private String memo;//提示信息

    /**
     * A null map leaves every field null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys are matched by equality while walking the map, so a map that lacks one of the three
        // keys leaves that field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
