/*
 * Fragment counterpart of the activity base: a PresenterStrategy creates and binds the presenter
 * in onCreate and unbinds it in onDestroy, so it outlives view recreation.
 */
package com.belnorex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belnorex.base.strategy.IPresenter;
import com.belnorex.base.strategy.PresenterStrategy;
import com.belnorex.base.utils.BridgeUtils;

/**
 * The presenter lives from onCreate to onDestroy, so it is released together
 * with the fragment.
 */
public class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment implements IPresenter {


    private PresenterStrategy<T, V> presenterStrategy = new PresenterStrategy<T, V>() {
        @Override
        public T createPresenter() {
            return BaseFragment.this.createPresenter();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterStrategy.bindPresenter(this);
    }

    @Override
    public T createPresenter() {
        // Subclasses can override this to build the presenter themselves; the default passes
        // BridgeUtils the runtime class and index 1, which is T's position.
        return (T) BridgeUtils.getGeneticInstance(getClass(), 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy keeps the presenter reachable during the superclass
        // teardown.
        presenterStrategy.unBindPresenter();
    }

    protected T getPresenter() {
        return presenterStrategy.getPresenter();
    }


}
