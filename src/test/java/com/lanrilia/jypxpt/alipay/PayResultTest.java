/*
 * Builds a PayResult from the key-value map an Alipay payment returns and checks what it exposes.
 * An extra key is included to show that construction still works when the map has more than the
 * entries read.
 */
package com.lanrilia.jypxpt.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void readsStatusResultAndMemoFromTheAlipayMap() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "6001");
        raw.put("result", "");
        raw.put("memo", "用户取消");
        raw.put("extendInfo", "ignored");

        PayResult payResult = new PayResult(raw);

        assertEquals("6001", payResult.getResultStatus());
        assertEquals("", payResult.getResult());
        // The memo is checked through toString, where it appears wrapped in braces.
        assertTrue(payResult.toString().contains("memo={用户取消}"));
    }
}
