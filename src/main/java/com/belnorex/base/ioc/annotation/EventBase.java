/*
 * Meta-annotation for listener annotations: names the view's setter method and the listener
 * interface that HolyInject builds a proxy for.
 */
package com.belnorex.base.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @描述 用来处理事件统一处理的基类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE) //只能加注解才有用
public @interface EventBase {
    String listenerSetter();

    Class<?> listenerType();

    String callbackMethod();

}
