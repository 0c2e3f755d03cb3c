/*
 * Connects CouponDetailActivity's annotated view fields to the views of its layout and clears them
 * again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one looks each id up under the given source view and assigns the matching field.
 * Each lookup is required, failing when the id is missing or, for typed fields, when the view is
 * of another class. unbind may be called only once per binding.
 */
package com.lanrilia.jypxpt.ui.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  /**
   * Binds against the whole window, so the activity's content view must already be set.
   */
  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target, View source) {
    this.target = target;

    // contentV and simpleLoading only need View methods, so they are bound untyped, while the rest
    // are cast to their declared widget class.
    target.contentV = Utils.findRequiredView(source, R.id.ll_content, "field 'contentV'");
    target.simpleLoading = Utils.findRequiredView(source, R.id.simple_loading_view, "field 'simpleLoading'");
    target.couponNameTV = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'couponNameTV'", TextView.class);
    target.couponLimitTV = Utils.findRequiredViewAsType(source, R.id.tv_coupon_limit, "field 'couponLimitTV'", TextView.class);
    target.courseNameTV = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseNameTV'", TextView.class);
    target.validityDateTV = Utils.findRequiredViewAsType(source, R.id.tv_validity_date, "field 'validityDateTV'", TextView.class);
    target.statusOnLL = Utils.findRequiredViewAsType(source, R.id.ll_status_on, "field 'statusOnLL'", LinearLayout.class);
    target.statusOffLL = Utils.findRequiredViewAsType(source, R.id.ll_status_off, "field 'statusOffLL'", LinearLayout.class);
    target.soldOutBtn = Utils.findRequiredViewAsType(source, R.id.btn_sold_out, "field 'soldOutBtn'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'deleteBtn'", Button.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'editBtn'", Button.class);
    target.putawayBtn = Utils.findRequiredViewAsType(source, R.id.btn_putaway, "field 'putawayBtn'", Button.class);
    target.testGetBtn = Utils.findRequiredViewAsType(source, R.id.btn_test_get, "field 'testGetBtn'", Button.class);
  }

  /**
   * Nulls target first so that a second unbind throws, then drops every view reference so the
   * activity no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentV = null;
    target.simpleLoading = null;
    target.couponNameTV = null;
    target.couponLimitTV = null;
    target.courseNameTV = null;
    target.validityDateTV = null;
    target.statusOnLL = null;
    target.statusOffLL = null;
    target.soldOutBtn = null;
    target.deleteBtn = null;
    target.editBtn = null;
    target.putawayBtn = null;
    target.testGetBtn = null;
  }
}
