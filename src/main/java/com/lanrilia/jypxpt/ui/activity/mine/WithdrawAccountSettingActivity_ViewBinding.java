/*
 * Looks up the eleven views of WithdrawAccountSettingActivity in the layout, assigns them to its
 * fields, and clears them again in unbind. No click handlers are attached here, because both
 * buttons are wired in initView.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class WithdrawAccountSettingActivity_ViewBinding implements Unbinder {
  private WithdrawAccountSettingActivity target;

  @UiThread
  public WithdrawAccountSettingActivity_ViewBinding(WithdrawAccountSettingActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawAccountSettingActivity_ViewBinding(WithdrawAccountSettingActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if its id is absent from
    // source, so a layout missing any of these views fails at bind time rather than at first use.
    target.addNewCardLL = Utils.findRequiredViewAsType(source, R.id.ll_add_new_card, "field 'addNewCardLL'", LinearLayout.class);
    // contentV is bound as a plain View, so no type check is made for it.
    target.contentV = Utils.findRequiredView(source, R.id.v_content, "field 'contentV'");
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'editBtn'", Button.class);
    target.accountNameTV = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'accountNameTV'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.accountNumberTV = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'accountNumberTV'", TextView.class);
    target.bankTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'bankTypeTV'", TextView.class);
    target.bankNameTV = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'bankNameTV'", TextView.class);
    target.contactTelTV = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'contactTelTV'", TextView.class);
    target.cerImgsRV = Utils.findRequiredViewAsType(source, R.id.rv_cer_imgs, "field 'cerImgsRV'", RecyclerView.class);
    target.viewServiceName = Utils.findRequiredViewAsType(source, R.id.viewServiceName, "field 'viewServiceName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawAccountSettingActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset to null here, so after unbind the activity
    // no longer holds these views.
    target.addNewCardLL = null;
    target.contentV = null;
    target.editBtn = null;
    target.accountNameTV = null;
    target.tvCardName = null;
    target.accountNumberTV = null;
    target.bankTypeTV = null;
    target.bankNameTV = null;
    target.contactTelTV = null;
    target.cerImgsRV = null;
    target.viewServiceName = null;
  }
}
