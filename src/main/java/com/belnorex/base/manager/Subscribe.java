/*
 * Kept at runtime so subscriber methods can be found by reflection; delivery defaults to the main
 * thread.
 */
package com.belnorex.base.manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注 HolyManager 的订阅方法，方法只能有一个参数（事件类型）
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.MainThread;
}
