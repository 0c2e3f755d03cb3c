/*
 * Connects MyRewardActivity's seven view fields to the views with matching ids, and clears them
 * again. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root. Each field is filled through Utils.findRequiredViewAsType, which throws
 * an exception naming the field when the id is missing or the view has another type. unbind nulls
 * every field and may run only once.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.widgets.MyRewardListFilterDialog;

public class MyRewardActivity_ViewBinding implements Unbinder {
  private MyRewardActivity target;

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target) {
    // The decor view is used as the root so that any id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
    this.target = target;

    target.ll_publish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.filterIV = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'filterIV'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    target.btn_more = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btn_more'", Button.class);
    target.myRewardListFilterDialog = Utils.findRequiredViewAsType(source, R.id.dialog_my_reward_filter, "field 'myRewardListFilterDialog'", MyRewardListFilterDialog.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws IllegalStateException.
    this.target = null;

    target.ll_publish = null;
    target.tabLayout = null;
    target.filterIV = null;
    target.refreshLayout = null;
    target.list_data = null;
    target.btn_more = null;
    target.myRewardListFilterDialog = null;
  }
}
