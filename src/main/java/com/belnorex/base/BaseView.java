package com.belnorex.base;

/**
 * MVP 中 View 的标记接口：Activity、Fragment 或自定义 View 实现它，由 presenter 持有
 */
public interface BaseView {
}
