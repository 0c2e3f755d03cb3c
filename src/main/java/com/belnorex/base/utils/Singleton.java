/*
 * Double-checked lazy creation: volatile makes the finished instance visible to all threads, and
 * the lock on this runs create once per Singleton object while it returns non-null.
 */
package com.belnorex.base.utils;

/**
 * 懒加载单例：第一次 get 时调用 create，之后一直返回同一个实例
 */
public abstract class Singleton<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
