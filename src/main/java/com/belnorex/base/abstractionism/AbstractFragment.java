/*
 * Fragment base that fixes a setup order: onCreateView inflates the layout and injects views, then
 * onViewCreated runs initBundle, initEvent and initData. It also turns the user-visible hint and
 * the resume and stop lifecycle into onVisible and onHidden callbacks.
 */
package com.belnorex.base.abstractionism;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnorex.base.BaseFragment;
import com.belnorex.base.BasePresenter;
import com.belnorex.base.BaseView;
import com.belnorex.base.ioc.HolyInject;
import com.belnorex.base.ioc.annotation.ContentView;

public abstract class AbstractFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment<V, T> {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int value = HolyInject.getAnnotationValue(getClass(), ContentView.class);
        View view;
        // The code treats -618 as no ContentView value, so the layout id then comes from
        // getContentViewById, which subclasses without the annotation must override.
        if (value != -618) {
            view = inflater.inflate(value, container, false);
        } else {
            view = inflater.inflate(getContentViewById(), container, false);
        }
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBundle();
        initEvent();
        initData();
    }

    protected int getContentViewById() {
        return -1;
    }

    protected void initView(View view) {
        HolyInject.injectView(this, getClass(), view);
    }

    protected void initBundle() {
    }

    protected void initEvent() {
        // getView() already returns the inflated view here because this runs from onViewCreated.
        HolyInject.injectClick(this, getClass(), getView());
    }

    protected void initData() {
    }

    /**
     * 对用户可见时回调（resume 时可见，或可见状态变为可见）
     */
    protected void onVisible() {
    }

    /**
     * 对用户不再可见时回调
     */
    protected void onHidden() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only recorded, and onResume later delivers onVisible if the
        // hint is still true.
        if (isResumed()) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onHidden();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onHidden fires on stop rather than on pause, so a paused but still visible fragment gets
        // no callback.
        if (getUserVisibleHint()) {
            onHidden();
        }
    }

}
