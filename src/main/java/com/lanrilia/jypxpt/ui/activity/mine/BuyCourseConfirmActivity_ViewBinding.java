/*
 * Binds BuyCourseConfirmActivity's fields to views in its layout by id: contentV and simpleLoading
 * as plain views, the rest cast to their widget types, from text and image views to layouts, the
 * pay button and a checkbox. No click listeners are attached here, so binding only fills fields.
 * unbind nulls each of the same fields and can be called only once.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class BuyCourseConfirmActivity_ViewBinding implements Unbinder {
  private BuyCourseConfirmActivity target;

  @UiThread
  public BuyCourseConfirmActivity_ViewBinding(BuyCourseConfirmActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCourseConfirmActivity_ViewBinding(BuyCourseConfirmActivity target, View source) {
    this.target = target;

    // contentV and simpleLoading are bound as plain View with no cast, so any view type with those
    // ids is accepted.
    target.contentV = Utils.findRequiredView(source, R.id.v_content, "field 'contentV'");
    target.simpleLoading = Utils.findRequiredView(source, R.id.simple_loading_view, "field 'simpleLoading'");
    // Typed lookups throw if the id is missing or the view has a different type; the description
    // string names the field in that error.
    target.coursePicIV = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'coursePicIV'", ImageView.class);
    target.courseNameTV = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseNameTV'", TextView.class);
    target.courseTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'courseTypeTV'", TextView.class);
    target.hasCoachTagTV = Utils.findRequiredViewAsType(source, R.id.tv_has_coach_tag, "field 'hasCoachTagTV'", TextView.class);
    target.courseInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'courseInfoTV'", TextView.class);
    target.coursePriceTV = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'coursePriceTV'", TextView.class);
    target.priceSumTV = Utils.findRequiredViewAsType(source, R.id.tv_price_sum, "field 'priceSumTV'", TextView.class);
    target.couponAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'couponAmountTV'", TextView.class);
    target.selectCoachTV = Utils.findRequiredViewAsType(source, R.id.tv_select_coach, "field 'selectCoachTV'", TextView.class);
    target.selectCouponNameTV = Utils.findRequiredViewAsType(source, R.id.tv_select_coupon_name, "field 'selectCouponNameTV'", TextView.class);
    target.choiceCoachLL = Utils.findRequiredViewAsType(source, R.id.ll_choice_coach, "field 'choiceCoachLL'", LinearLayout.class);
    target.choiceCouponLL = Utils.findRequiredViewAsType(source, R.id.ll_choice_coupon, "field 'choiceCouponLL'", LinearLayout.class);
    target.payTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'payTypeTV'", TextView.class);
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'usernameEdit'", EditText.class);
    target.userMobileEdit = Utils.findRequiredViewAsType(source, R.id.edit_user_mobile, "field 'userMobileEdit'", EditText.class);
    target.toPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_to_pay, "field 'toPayBtn'", Button.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    // ckPay must be a CheckBox in the layout, or the cast check throws.
    target.ckPay = Utils.findRequiredViewAsType(source, R.id.pay_ck, "field 'ckPay'", CheckBox.class);
    target.tv_red_package = Utils.findRequiredViewAsType(source, R.id.tv_red_package, "field 'tv_red_package'", TextView.class);
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    // The view with id ll_red_package is cast to RelativeLayout, so the layout must use a
    // RelativeLayout or a subclass of it there.
    target.ll_red_package = Utils.findRequiredViewAsType(source, R.id.ll_red_package, "field 'll_red_package'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCourseConfirmActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields on a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each binding is cleared so code running after unbind sees null rather than a detached view.
    target.contentV = null;
    target.simpleLoading = null;
    target.coursePicIV = null;
    target.courseNameTV = null;
    target.courseTypeTV = null;
    target.hasCoachTagTV = null;
    target.courseInfoTV = null;
    target.coursePriceTV = null;
    target.priceSumTV = null;
    target.couponAmountTV = null;
    target.selectCoachTV = null;
    target.selectCouponNameTV = null;
    target.choiceCoachLL = null;
    target.choiceCouponLL = null;
    target.payTypeTV = null;
    target.usernameEdit = null;
    target.userMobileEdit = null;
    target.toPayBtn = null;
    target.llPayType = null;
    target.ckPay = null;
    target.tv_red_package = null;
    target.iv_background = null;
    target.ll_red_package = null;
  }
}
