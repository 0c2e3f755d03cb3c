/*
 * Both overloads end in the base library's showToast; the resource-id overload first resolves the
 * string through the application instance.
 */
package com.lanrilia.jypxpt.utils;

import com.belnorex.base.utils.ToastUtils;
import com.lanrilia.jypxpt.MainApplication;

/**
 * 短提示：文字交给基础库的 ToastUtils 显示（空文字不显示），资源 id 先取出文字
 */
public class ToastUtil {

    public static void toast(String text) {
        ToastUtils.showToast(text);
    }

    public static void toast(int resId) {
        toast(MainApplication.getInstance().getString(resId));
    }
}
