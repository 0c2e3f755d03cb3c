/*
 * Runtime-retained field annotation whose int is the view id that HolyInject.injectView looks up
 * and assigns to the field.
 */
package com.belnorex.base.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @描述 实现id注入
 */

@Retention(RetentionPolicy.RUNTIME) // 编译会自动忽略，运行时需要反射获得
@Target(ElementType.FIELD)  // 属性
public @interface ViewInject {

    int value();

}
