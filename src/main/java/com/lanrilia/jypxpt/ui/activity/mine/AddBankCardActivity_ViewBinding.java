/*
 * Binds AddBankCardActivity's annotated fields to views found by id under a source view, and
 * routes clicks on the two image cells to its click method. The constructor must run before the
 * activity uses those fields. unbind undoes every field assignment and listener, and it may be
 * called only once per binding.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View viewIdUp;
  private View viewIdDown;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.accountNameEdit = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'accountNameEdit'", EditText.class);
    target.viewServiceName = Utils.findRequiredViewAsType(source, R.id.viewServiceName, "field 'viewServiceName'", LinearLayout.class);
    target.etCardPeople = Utils.findRequiredViewAsType(source, R.id.etCardPeople, "field 'etCardPeople'", EditText.class);
    target.accountNumberEdit = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'accountNumberEdit'", EditText.class);
    target.choiceBankTypeLL = Utils.findRequiredViewAsType(source, R.id.ll_choice_bank_type, "field 'choiceBankTypeLL'", LinearLayout.class);
    target.bankTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'bankTypeTV'", TextView.class);
    target.bankNameEdit = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'bankNameEdit'", EditText.class);
    target.contactTelEdit = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'contactTelEdit'", EditText.class);
    target.ivIdUp = Utils.findRequiredViewAsType(source, R.id.ivIdUp, "field 'ivIdUp'", ImageView.class);
    target.ivIdDown = Utils.findRequiredViewAsType(source, R.id.ivIdDown, "field 'ivIdDown'", ImageView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submitBtn'", Button.class);
    // The two cells are kept in fields so that unbind can detach their listeners; the debouncing
    // listener drops rapid repeat clicks before it calls click.
    view = Utils.findRequiredView(source, R.id.viewIdUp, "method 'click'");
    viewIdUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewIdDown, "method 'click'");
    viewIdDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call fails with IllegalStateException. It then nulls each
   * bound field and removes both click listeners, so the views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameEdit = null;
    target.viewServiceName = null;
    target.etCardPeople = null;
    target.accountNumberEdit = null;
    target.choiceBankTypeLL = null;
    target.bankTypeTV = null;
    target.bankNameEdit = null;
    target.contactTelEdit = null;
    target.ivIdUp = null;
    target.ivIdDown = null;
    target.submitBtn = null;

    viewIdUp.setOnClickListener(null);
    viewIdUp = null;
    viewIdDown.setOnClickListener(null);
    viewIdDown = null;
  }
}
