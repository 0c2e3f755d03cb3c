/*
 * Connects the activity's view fields to views in its layout by resource id, and clears them
 * again. The one-argument constructor searches the window's decor view, which holds the whole
 * activity layout. Each lookup is required, and the field name is passed in for the error message.
 * unbind may run only once.
 */
package com.lanrilia.jypxpt.ui.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class CreateCouponActivity_ViewBinding implements Unbinder {
  private CreateCouponActivity target;

  @UiThread
  public CreateCouponActivity_ViewBinding(CreateCouponActivity target) {
    // The decor view is the root of the window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCouponActivity_ViewBinding(CreateCouponActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has a
    // different type.
    target.couponNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_coupon_name, "field 'couponNameEdit'", EditText.class);
    target.satisfyAmountEdit = Utils.findRequiredViewAsType(source, R.id.edit_satisfy_amount, "field 'satisfyAmountEdit'", EditText.class);
    target.mitigateAmountEdit = Utils.findRequiredViewAsType(source, R.id.edit_mitigate_amount, "field 'mitigateAmountEdit'", EditText.class);
    target.relationCourseLL = Utils.findRequiredViewAsType(source, R.id.ll_relation_course, "field 'relationCourseLL'", LinearLayout.class);
    target.courseNameTV = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseNameTV'", TextView.class);
    target.validityStartTV = Utils.findRequiredViewAsType(source, R.id.tv_validity_start, "field 'validityStartTV'", TextView.class);
    target.validityEndTV = Utils.findRequiredViewAsType(source, R.id.tv_validity_end, "field 'validityEndTV'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
    // These two fields are plain View, so they are looked up without a type check.
    target.contentV = Utils.findRequiredView(source, R.id.ll_content, "field 'contentV'");
    target.simpleLoading = Utils.findRequiredView(source, R.id.simple_loading_view, "field 'simpleLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCouponActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.couponNameEdit = null;
    target.satisfyAmountEdit = null;
    target.mitigateAmountEdit = null;
    target.relationCourseLL = null;
    target.courseNameTV = null;
    target.validityStartTV = null;
    target.validityEndTV = null;
    target.confirmBtn = null;
    target.contentV = null;
    target.simpleLoading = null;
  }
}
