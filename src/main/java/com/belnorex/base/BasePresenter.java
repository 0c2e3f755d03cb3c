package com.belnorex.base;

/**
 * MVP 中 presenter 的基类：attachView 时持有 view，detachView 后 getView 返回 null
 */
public class BasePresenter<V extends BaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * 已绑定的 view，解绑后为 null
     */
    public V getView() {
        return view;
    }
}
