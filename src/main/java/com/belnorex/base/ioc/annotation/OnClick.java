/*
 * Marks a method to be bound as a View.OnClickListener on each listed view id; the default -1 is
 * View.NO_ID, for which findViewById returns null, so nothing is bound.
 */
package com.belnorex.base.ioc.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @描述 实现点击注入 反射调用
 * view.set&lt;EventName&gt;（this::用接口实现）
 * <p>
 * ,@EventBase注解为基类，这样更好扩展
 */
@EventBase(listenerSetter = "setOnClickListener",
        listenerType = View.OnClickListener.class,
        callbackMethod = "onClick")
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value() default -1; // view的id

}
