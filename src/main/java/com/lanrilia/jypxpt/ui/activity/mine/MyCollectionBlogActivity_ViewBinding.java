/*
 * Binds MyCollectionBlogActivity's refresh layout, list and search box by id, and releases them in
 * unbind.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class MyCollectionBlogActivity_ViewBinding implements Unbinder {
  private MyCollectionBlogActivity target;

  @UiThread
  public MyCollectionBlogActivity_ViewBinding(MyCollectionBlogActivity target) {
    // With no root given, lookups run on the window's decor view, so all three ids must be in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionBlogActivity_ViewBinding(MyCollectionBlogActivity target, View source) {
    this.target = target;

    // Each required lookup casts to the declared type; the quoted field name appears only in the
    // failure message for a missing or wrongly typed view.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'searchEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionBlogActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.searchEdit = null;
  }
}
