/*
 * Same scheme as OnClick but for View.OnLongClickListener; with the default -1, which is
 * View.NO_ID, no view is found and no listener is bound.
 */
package com.belnorex.base.ioc.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 实现长按注入 反射调用
 * </p>
 */
@EventBase(listenerSetter = "setOnLongClickListener",
        listenerType = View.OnLongClickListener.class,
        callbackMethod = "onLongClick")
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnLongClick {
    int[] value() default -1; // view的id

}
