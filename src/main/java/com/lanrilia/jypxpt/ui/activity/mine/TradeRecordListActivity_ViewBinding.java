/*
 * Finds the list, filter icon, filter dialog and refresh layout of a TradeRecordListActivity
 * inside a root view and assigns them to its fields. Construction throws if any id is missing or
 * has the wrong view type. unbind nulls those four fields and clears target, so a second unbind
 * throws.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.widgets.MyAccountFilterDialog;

public class TradeRecordListActivity_ViewBinding implements Unbinder {
  private TradeRecordListActivity target;

  @UiThread
  public TradeRecordListActivity_ViewBinding(TradeRecordListActivity target) {
    // Defaults the root to the window's decor view, which requires the content layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeRecordListActivity_ViewBinding(TradeRecordListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.filterIV = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'filterIV'", ImageView.class);
    target.filterDialog = Utils.findRequiredViewAsType(source, R.id.filter_dialog, "field 'filterDialog'", MyAccountFilterDialog.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled. This null is what the guard above detects on a
    // repeated call.
    this.target = null;

    target.recyclerView = null;
    target.filterIV = null;
    target.filterDialog = null;
    target.swipeRefreshLayout = null;
  }
}
