/*
 * Holds one lazily created shared instance carrying a click interval, 750 by default, whose setter
 * returns the instance for chaining.
 */
package com.belnorex.base.utils.click;

/**
 * 安全点击控制器
 */
public class SafeClick {

    private static SafeClick sInstance;

    public static SafeClick getDefault() {
        if (sInstance == null) {
            sInstance = new SafeClick();
        }
        return sInstance;
    }

    private int mInterval = 750;

    private SafeClick() {
    }

    public int interval() {
        return this.mInterval;
    }

    public SafeClick setInterval(int interval) {
        this.mInterval = interval;
        return this;
    }

}
