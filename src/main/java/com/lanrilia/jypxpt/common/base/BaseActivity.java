/*
 * Base for the app's activities. onCreate sets the subclass layout, binds ButterKnife views, makes
 * an optional title-bar back button call finish(), and then calls initView() and initListeners()
 * in that order. onDestroy releases the binding. Subclasses also get shortcuts for setting the
 * title, showing toasts and starting other activities with optional extras.
 */
package com.lanrilia.jypxpt.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belnorex.base.utils.ToastUtils;
import com.lanrilia.jypxpt.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：设置 getContentView() 的布局，绑定 ButterKnife，再依次调用 initView()、initListeners()。
 * 布局中含有标题栏（layout_title_bar）时，返回按钮关闭页面，setBarTitle 设置标题。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity self;

    protected Context mContext;

    /** 日志标签：页面的类名 */
    protected final String TAG = getClass().getSimpleName();

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        mContext = this;
        setContentView(getContentView());
        // Binding has to come after setContentView because ButterKnife looks views up in the
        // layout just set, and initView runs later so that bound fields are already filled.
        unbinder = ButterKnife.bind(this);
        // findViewById returns null for a layout without the title bar, so the click handler is
        // attached only when the back view exists.
        View back = findViewById(R.id.title_bar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initView();
        initListeners();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListeners();

    /**
     * 设置标题栏的标题
     */
    public void setBarTitle(String title) {
        TextView titleView = findViewById(R.id.title_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void toast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void jumpActivity(Class<?> cls) {
        jumpActivity(cls, null);
    }

    public void jumpActivity(Class<?> cls, Bundle bundle) {
        startActivity(intentFor(cls, bundle));
    }

    public void jumpActivityForResult(int requestCode, Class<?> cls) {
        jumpActivityForResult(requestCode, cls, null);
    }

    public void jumpActivityForResult(int requestCode, Class<?> cls, Bundle bundle) {
        startActivityForResult(intentFor(cls, bundle), requestCode);
    }

    /**
     * Used by every jump method; a null bundle starts the activity with no extras.
     */
    private Intent intentFor(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a binding that was never made.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
