/*
 * Looks up the list_type and list_child_type RecyclerViews of a MyRewardListFilterDialog by id and
 * stores them in its fields, and unbind sets them back to null.
 */
package com.lanrilia.jypxpt.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class MyRewardListFilterDialog_ViewBinding implements Unbinder {
  private MyRewardListFilterDialog target;

  @UiThread
  public MyRewardListFilterDialog_ViewBinding(MyRewardListFilterDialog target) {
    // The dialog is its own search root for the lookups.
    this(target, target);
  }

  @UiThread
  public MyRewardListFilterDialog_ViewBinding(MyRewardListFilterDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in its message.
    target.list_type = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'list_type'",
        RecyclerView.class);
    target.list_child_type = Utils.findRequiredViewAsType(source, R.id.list_child_type, "field 'list_child_type'",
        RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardListFilterDialog target = this.target;
    // Fails on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_type = null;
    target.list_child_type = null;
  }
}
