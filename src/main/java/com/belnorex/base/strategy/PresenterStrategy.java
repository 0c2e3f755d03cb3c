/*
 * Creates a presenter through createPresenter and attaches the given view to it. The base
 * createPresenter returns null, so bindPresenter leaves no presenter unless a subclass overrides
 * it. The stored reference is kept after unBindPresenter.
 */
package com.belnorex.base.strategy;

import com.belnorex.base.BasePresenter;
import com.belnorex.base.BaseView;

/**
 * 说明：presenter策略模式
 */

public class PresenterStrategy<T extends BasePresenter, V extends BaseView> implements IPresenter<T> {

    private T presenter;

    public void bindPresenter(Object obj) {

        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) obj);
        }
    }

    public void unBindPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public T getPresenter() {
        return presenter;
    }

    @Override
    public T createPresenter() {
        return null;
    }
}
