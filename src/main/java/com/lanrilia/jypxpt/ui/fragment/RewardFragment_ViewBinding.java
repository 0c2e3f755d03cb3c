/*
 * Binds RewardFragment's view fields: the constructor looks up each id in the source view and
 * assigns it, cast to the field's type, and unbind clears the target and every field.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.widgets.MyRewardListFilterDialog;

public class RewardFragment_ViewBinding implements Unbinder {
    private RewardFragment target;

    @UiThread
    public RewardFragment_ViewBinding(RewardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or of another type; the quoted field
        // name appears in that error.
        target.ll_search_bar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'll_search_bar'", LinearLayout.class);
        target.filterIV = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'filterIV'", ImageView.class);
        target.tv_keyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tv_keyword'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
        target.myRewardListFilterDialog = Utils.findRequiredViewAsType(source, R.id.dialog_my_reward_filter, "field 'myRewardListFilterDialog'", MyRewardListFilterDialog.class);
        target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the state check catches any repeat call.
        this.target = null;

        target.ll_search_bar = null;
        target.filterIV = null;
        target.tv_keyword = null;
        target.refreshLayout = null;
        target.list_data = null;
        target.myRewardListFilterDialog = null;
        target.layout_name = null;
    }
}
