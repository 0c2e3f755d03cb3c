package com.lanrilia.jypxpt.utils;

import com.lanrilia.jypxpt.MainApplication;

/**
 * 描述： 像素点等于 像素和dp   px 转 dp
 */
public class DimensUtil {

    //根据手机的分辩率从 dp 的单位 转成为 px
    public static int dp2px(float dpValue) {
        final float scale = MainApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, for example 10dp at density 2.75
        // gives 27.5 + 0.5, which is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    //根据手机的分辨率从 px(像素) 转成为 dp
    public static int px2dp(float pxValue) {
        final float scale = MainApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
