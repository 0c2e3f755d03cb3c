package com.belnorex.base.manager;

/**
 * HolyManager 调用订阅方法所在的线程
 */
public enum ThreadMode {
    /**
     * 主线程
     */
    MainThread,
    /**
     * 后台线程池
     */
    Async
}
