/*
 * Connects the five view fields of CourseManagerActivity to views looked up by id inside a source
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that source. Each lookup goes through Utils.findRequiredViewAsType, which names
 * the quoted field in its error when the view cannot be bound.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.widgets.MyCourseListFilterDialog;

public class CourseManagerActivity_ViewBinding implements Unbinder {
  private CourseManagerActivity target;

  @UiThread
  public CourseManagerActivity_ViewBinding(CourseManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseManagerActivity_ViewBinding(CourseManagerActivity target, View source) {
    this.target = target;

    // The views are searched under source, so the activity's layout must already be set when this
    // runs.
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    target.dialog_my_course_filter = Utils.findRequiredViewAsType(source, R.id.dialog_my_course_filter, "field 'dialog_my_course_filter'", MyCourseListFilterDialog.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseManagerActivity target = this.target;
    // unbind works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.iv_filter = null;
    target.refreshLayout = null;
    target.list_data = null;
    target.dialog_my_course_filter = null;
    target.btn_add = null;
  }
}
