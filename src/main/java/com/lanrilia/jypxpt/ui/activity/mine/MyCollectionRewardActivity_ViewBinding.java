/*
 * Binds MyCollectionRewardActivity's eight annotated fields, including the filter panel, to their
 * views by id, and sets them all back to null in unbind, so the activity must not touch those
 * views after unbinding.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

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

public class MyCollectionRewardActivity_ViewBinding implements Unbinder {
  private MyCollectionRewardActivity target;

  @UiThread
  public MyCollectionRewardActivity_ViewBinding(MyCollectionRewardActivity target) {
    // The single-argument form searches the window's decor view, so all eight ids must be in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionRewardActivity_ViewBinding(MyCollectionRewardActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the stated class, and the
    // quoted field name identifies which field failed.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_search_bar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'll_search_bar'", LinearLayout.class);
    target.filterIV = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'filterIV'", ImageView.class);
    target.tv_keyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tv_keyword'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    // The filter panel is bound like any other view, so MyRewardListFilterDialog must be a View
    // placed in the layout under this id.
    target.myRewardListFilterDialog = Utils.findRequiredViewAsType(source, R.id.dialog_my_reward_filter, "field 'myRewardListFilterDialog'", MyRewardListFilterDialog.class);
    target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionRewardActivity target = this.target;
    // A null target means unbind has already run, and throwing keeps a double unbind from going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binder drops its reference to the activity
    // while the local copy finishes the clearing below.
    this.target = null;

    target.iv_back = null;
    target.ll_search_bar = null;
    target.filterIV = null;
    target.tv_keyword = null;
    target.refreshLayout = null;
    target.list_data = null;
    target.myRewardListFilterDialog = null;
    target.layout_name = null;
  }
}
