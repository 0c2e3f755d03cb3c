/*
 * Looks up five views of a CoachManagerActivity by resource id and assigns them to its fields,
 * then sets those fields back to null on unbind. The one-argument constructor searches the
 * activity window's decor view, while the two-argument one searches whatever root is passed in.
 * Each lookup throws if its id is missing or the view has another type. unbind can run only once
 * per binding, because it clears the stored target and throws when called again.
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
import com.lanrilia.jypxpt.widgets.CoachManagerFilterDialog;

public class CoachManagerActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so that it knows which activity's fields to clear; a null value marks a
   * binding that has already been released.
   */
  private CoachManagerActivity target;

  @UiThread
  public CoachManagerActivity_ViewBinding(CoachManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachManagerActivity_ViewBinding(CoachManagerActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.filterDialog = Utils.findRequiredViewAsType(source, R.id.dialog_coach_manager_filter, "field 'filterDialog'", CoachManagerFilterDialog.class);
    target.filterIV = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'filterIV'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.createCoachBtn = Utils.findRequiredViewAsType(source, R.id.btn_create_coach, "field 'createCoachBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.filterDialog = null;
    target.filterIV = null;
    target.swipeRefreshLayout = null;
    target.createCoachBtn = null;
  }
}
