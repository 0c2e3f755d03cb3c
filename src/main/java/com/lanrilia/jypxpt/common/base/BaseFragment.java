/*
 * Base for the app's fragments. onCreateView inflates the subclass layout into a root view kept
 * for later lookups, binds ButterKnife to it, makes an optional title-bar back button finish the
 * host activity, and then calls initView() and initListeners(). onDestroyView releases the
 * binding. setBarTitle and hideFinishBtn search rootView, so they work only after onCreateView has
 * run.
 */
package com.lanrilia.jypxpt.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.base.utils.ToastUtils;
import com.lanrilia.jypxpt.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载 getContentView() 的布局，绑定 ButterKnife，再依次调用 initView()、initListeners()。
 * 布局中含有标题栏（layout_title_bar）时，返回按钮关闭所在页面，可用 hideFinishBtn 隐藏。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    private View rootView;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach so subclasses have a Context before the view is created.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment framework, not here.
        rootView = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        View back = rootView.findViewById(R.id.title_bar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });
        }
        initView();
        initListeners();
        return rootView;
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListeners();

    public void setBarTitle(String title) {
        TextView titleView = rootView.findViewById(R.id.title_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 隐藏标题栏的返回按钮（用作首页标签时）
     */
    public void hideFinishBtn() {
        // GONE also removes the button's space from the title bar, which INVISIBLE would keep.
        View back = rootView.findViewById(R.id.title_bar_back);
        if (back != null) {
            back.setVisibility(View.GONE);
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

    public void jumpActivityForResult(int requestCode, Class<?> cls, Bundle bundle) {
        startActivityForResult(intentFor(cls, bundle), requestCode);
    }

    private Intent intentFor(Class<?> cls, Bundle bundle) {
        // getActivity() supplies the Context, so the fragment must be attached to start an
        // activity.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown; the next onCreateView makes a fresh binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
