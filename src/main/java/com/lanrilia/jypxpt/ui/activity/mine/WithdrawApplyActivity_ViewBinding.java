/*
 * Wires WithdrawApplyActivity's view fields to the views in its layout, and clears them again on
 * unbind.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class WithdrawApplyActivity_ViewBinding implements Unbinder {
  private WithdrawApplyActivity target;

  @UiThread
  public WithdrawApplyActivity_ViewBinding(WithdrawApplyActivity target) {
    // Binds against the window's decor view, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawApplyActivity_ViewBinding(WithdrawApplyActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout; the quoted field name goes
    // into that error message.
    target.contentV = Utils.findRequiredView(source, R.id.v_content, "field 'contentV'");
    target.simpleLoadingV = Utils.findRequiredView(source, R.id.simple_loading_view, "field 'simpleLoadingV'");
    target.surplusAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_surplus_amount, "field 'surplusAmountTV'", TextView.class);
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'amountEdit'", EditText.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawApplyActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.contentV = null;
    target.simpleLoadingV = null;
    target.surplusAmountTV = null;
    target.amountEdit = null;
    target.confirmBtn = null;
  }
}
