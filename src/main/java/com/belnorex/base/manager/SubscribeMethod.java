/*
 * Holds one subscriber method found by reflection, together with its delivery thread and the event
 * type it receives. All three values are set once in the constructor and have no setters.
 */
package com.belnorex.base.manager;

import java.lang.reflect.Method;

/**
 * 一个订阅方法：方法本身、调用线程和它接收的事件类型
 */
public class SubscribeMethod {
    private Method method;
    private ThreadMode threadMode;
    private Class<?> eventType;

    public SubscribeMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    public Method getMethod() {
        return method;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public Class<?> getEventType() {
        return eventType;
    }
}
