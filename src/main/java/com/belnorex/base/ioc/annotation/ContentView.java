/*
 * Runtime-retained class annotation whose int is the layout id that HolyInject.injectLayout passes
 * to the host's setContentView.
 */
package com.belnorex.base.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @描述 注入页面布局
 * 在setContentView可以删除
 */
@Retention(RetentionPolicy.RUNTIME) // 编译会自动忽略，运行时需要反射获得
@Target(ElementType.TYPE)  // 注解类 ，接口(包括注解类型) ，[类，枚举类];
public @interface ContentView {
    int value();
}
