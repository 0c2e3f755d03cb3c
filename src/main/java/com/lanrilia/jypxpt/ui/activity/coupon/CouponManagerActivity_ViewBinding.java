/*
 * Finds the five views CouponManagerActivity's annotated fields need and clears them on unbind.
 * Each lookup is required and typed, so a missing id or a view of another class fails at bind
 * time; the one-argument constructor searches the activity's decor view.
 */
package com.lanrilia.jypxpt.ui.activity.coupon;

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
import com.lanrilia.jypxpt.widgets.CouponManagerFilterDialog;

public class CouponManagerActivity_ViewBinding implements Unbinder {
  private CouponManagerActivity target;

  @UiThread
  public CouponManagerActivity_ViewBinding(CouponManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponManagerActivity_ViewBinding(CouponManagerActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addBtn'", Button.class);
    // filterDialog is a custom view in the layout, found and cast like the standard widgets.
    target.filterDialog = Utils.findRequiredViewAsType(source, R.id.filter_dialog, "field 'filterDialog'", CouponManagerFilterDialog.class);
    target.filterIV = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'filterIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target and nulling the field first makes a second unbind throw instead of repeating
    // the clearing.
    CouponManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.addBtn = null;
    target.filterDialog = null;
    target.filterIV = null;
  }
}
