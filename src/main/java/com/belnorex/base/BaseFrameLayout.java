package com.belnorex.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belnorex.base.strategy.IPresenter;
import com.belnorex.base.strategy.PresenterStrategy;
import com.belnorex.base.utils.BridgeUtils;

/**
 * The presenter is bound at construction and again on reattachment, and released when the view leaves the window.
 */
public class BaseFrameLayout<V extends BaseView, T extends BasePresenter<V>> extends FrameLayout implements IPresenter<T> {

    private PresenterStrategy<T, V> presenterStrategy = new PresenterStrategy<T, V>() {
        @Override
        public T createPresenter() {
            return BaseFrameLayout.this.createPresenter();
        }
    };


    public BaseFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors delegate here, so construction binds exactly once per instance.
        // Field initializers have already run, so presenterStrategy is set.
        ini();
    }

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private boolean bound;

    private void ini() {
        presenterStrategy.bindPresenter(this);
        bound = true;
    }


    @Override
    public T createPresenter() {
        // Index 1 selects T from <V, T>, counting from 0.
        return (T) BridgeUtils.getGeneticInstance(getClass(), 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!bound) {
            ini();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenterStrategy.unBindPresenter();
        bound = false;
    }

    protected T getPresenter() {
        return presenterStrategy.getPresenter();
    }


}
