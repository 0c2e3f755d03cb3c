/*
 * Looks up each order-detail view of an OrderDetailActivity inside a root view and stores it in
 * the matching field of that activity, then clears those fields again on unbind. The binding holds
 * the activity in target from construction until unbind, and unbind may run only once per binding,
 * since a second call throws. Lookup fails at construction time if any listed id is missing from
 * the layout or has another view type, so every field here is filled before the activity uses it.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written here. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content. The activity's layout must already be set when this runs, or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // Each required lookup below throws if the id is absent or the view is not of the given class.
    // The quoted text names the field in that error message.
    this.target = target;

    target.orderNoTV = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'orderNoTV'", TextView.class);
    target.orderStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'orderStatusTV'", TextView.class);
    target.userAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatarIV'", ImageView.class);
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'usernameTV'", TextView.class);
    target.userPhoneTV = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'userPhoneTV'", TextView.class);
    target.usePersonNameTV = Utils.findRequiredViewAsType(source, R.id.tv_use_person_name, "field 'usePersonNameTV'", TextView.class);
    target.usePersonPhoneTV = Utils.findRequiredViewAsType(source, R.id.tv_use_person_phone, "field 'usePersonPhoneTV'", TextView.class);
    target.buyDateTV = Utils.findRequiredViewAsType(source, R.id.tv_buy_date, "field 'buyDateTV'", TextView.class);
    target.courseThumbPicIV = Utils.findRequiredViewAsType(source, R.id.iv_course_thumb_pic, "field 'courseThumbPicIV'", ImageView.class);
    target.courseNameTV = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseNameTV'", TextView.class);
    target.courseInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'courseInfoTV'", TextView.class);
    target.discountPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'discountPriceTV'", TextView.class);
    target.originalPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'originalPriceTV'", TextView.class);
    target.courseItemLL = Utils.findRequiredViewAsType(source, R.id.ll_course_item, "field 'courseItemLL'", LinearLayout.class);
    target.commentScoreTV = Utils.findRequiredViewAsType(source, R.id.tv_comment_score, "field 'commentScoreTV'", TextView.class);
    target.commentContentTV = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'commentContentTV'", TextView.class);
    target.tvChangeAmount = Utils.findRequiredViewAsType(source, R.id.tvChangeAmount, "field 'tvChangeAmount'", TextView.class);
    target.commentPicsRV = Utils.findRequiredViewAsType(source, R.id.rv_comment_pics, "field 'commentPicsRV'", RecyclerView.class);
    target.commentAreaLL = Utils.findRequiredViewAsType(source, R.id.ll_comment_area, "field 'commentAreaLL'", LinearLayout.class);
    target.refundAreaRV = Utils.findRequiredViewAsType(source, R.id.rv_refund_area, "field 'refundAreaRV'", RecyclerView.class);
    target.refuseBtn = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'refuseBtn'", Button.class);
    target.confrimRefundBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm_refund, "field 'confrimRefundBtn'", Button.class);
    target.btHeXiao = Utils.findRequiredViewAsType(source, R.id.btHeXiao, "field 'btHeXiao'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so that target can be cleared before the fields are nulled. A
    // subclass overriding this method, marked @CallSuper, must still call it.
    OrderDetailActivity target = this.target;
    // A null target means unbind already ran on this binding, so a second call fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every bound view reference, in the same order they were bound, so the activity no
    // longer holds views after unbind. Any later use of these fields gets null.
    target.orderNoTV = null;
    target.orderStatusTV = null;
    target.userAvatarIV = null;
    target.usernameTV = null;
    target.userPhoneTV = null;
    target.usePersonNameTV = null;
    target.usePersonPhoneTV = null;
    target.buyDateTV = null;
    target.courseThumbPicIV = null;
    target.courseNameTV = null;
    target.courseInfoTV = null;
    target.discountPriceTV = null;
    target.originalPriceTV = null;
    target.courseItemLL = null;
    target.commentScoreTV = null;
    target.commentContentTV = null;
    target.tvChangeAmount = null;
    target.commentPicsRV = null;
    target.commentAreaLL = null;
    target.refundAreaRV = null;
    target.refuseBtn = null;
    target.confrimRefundBtn = null;
    target.btHeXiao = null;
  }
}
