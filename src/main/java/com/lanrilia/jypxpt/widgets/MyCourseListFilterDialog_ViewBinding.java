/*
 * Looks up the list_type and list_child_type RecyclerViews and the tv1 TextView of a
 * MyCourseListFilterDialog by id and stores them in its fields, and unbind sets them back to null.
 */
package com.lanrilia.jypxpt.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class MyCourseListFilterDialog_ViewBinding implements Unbinder {
  private MyCourseListFilterDialog target;

  @UiThread
  public MyCourseListFilterDialog_ViewBinding(MyCourseListFilterDialog target) {
    // Uses the dialog itself as the view tree to search, since it is a view.
    this(target, target);
  }

  @UiThread
  public MyCourseListFilterDialog_ViewBinding(MyCourseListFilterDialog target, View source) {
    this.target = target;

    target.list_type = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'list_type'",
        RecyclerView.class);
    target.list_child_type = Utils.findRequiredViewAsType(source, R.id.list_child_type, "field 'list_child_type'",
        RecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseListFilterDialog target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_type = null;
    target.list_child_type = null;
    target.tv1 = null;
  }
}
