/*
 * Runtime-retained annotation for types that also hosts the PayType enum, which pairs each payment
 * method with a numeric id, display name and icon resource. Lookups go by id: getPayType scans
 * every value and returns null for an unknown id, and isBalance checks for id 3.
 */
package com.lanrilia.jypxpt.common;

import com.lanrilia.jypxpt.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StateConst {
    /**
     * 支付方式
     */
    enum PayType {
        PAY_ALIPAY(1, "支付宝", R.mipmap.icon_alipay),
        PAY_WXPAY(2, "微信", R.mipmap.icon_wx),
        PAY_BALANCE(3, "余额", R.mipmap.icon_balance),
        /**
         * Blended payment carries -1 instead of a mipmap resource.
         */
        PAY_BLEND(4, "混合支付", -1);

        private final int id;
        private final String name;
        private final int drawable;

        PayType(int id, String name, int drawable) {
            this.id = id;
            this.name = name;
            this.drawable = drawable;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDrawable() {
            return drawable;
        }

        public static boolean isBalance(int id) {
            return PAY_BALANCE.getId() == id;
        }
        /**
         * Both list methods build a fresh list holding only Alipay then WeChat, so callers may
         * modify it; balance and blended payment are left out.
         */
        public static List<PayType> getList() {
            List<PayType> list = new ArrayList<>();
            list.add(PAY_ALIPAY);
            list.add(PAY_WXPAY);
            return list;
        }

        public static List<PayType> getList2() {
            List<PayType> list = new ArrayList<>();
            list.add(PAY_ALIPAY);
            list.add(PAY_WXPAY);
            return list;
        }

        public static PayType getPayType(int id) {
            // For example id 2 returns PAY_WXPAY and id 5 returns null, so callers must null-check
            // the result.
            List<PayType> list = Arrays.asList(values());
            for (PayType payType : list) {
                if (payType.getId() == id) {
                    return payType;
                }
            }
            return null;
        }
    }
}
