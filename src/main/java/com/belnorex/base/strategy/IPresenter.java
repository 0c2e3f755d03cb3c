package com.belnorex.base.strategy;

/**
 * 能提供 presenter 的对象：BaseActivity、BaseFragment、BaseFrameLayout 和 PresenterStrategy
 */
public interface IPresenter<T> {
    T createPresenter();
}
