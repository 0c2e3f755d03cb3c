/*
 * Activity base that hands presenter creation, binding and release to a PresenterStrategy, binding
 * after super.onCreate and unbinding after super.onDestroy.
 */
package com.belnorex.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belnorex.base.strategy.IPresenter;
import com.belnorex.base.strategy.PresenterStrategy;
import com.belnorex.base.utils.BridgeUtils;

public class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends AppCompatActivity implements IPresenter<T> {

    /**
     * The anonymous strategy calls back into createPresenter, so a subclass override takes effect.
     */
    private PresenterStrategy<T, V> presenterStrategy = new PresenterStrategy<T, V>() {
        @Override
        public T createPresenter() {
            return BaseActivity.this.createPresenter();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterStrategy.bindPresenter(this);
    }

    @Override
    public T createPresenter() {
        // The default passes BridgeUtils the runtime class and index 1, the position of T among
        // the type parameters.
        return (T) BridgeUtils.getGeneticInstance(getClass(), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenterStrategy.unBindPresenter();
    }

    protected T getPresenter() {
        return presenterStrategy.getPresenter();
    }
}
