/*
 * Binds each of the account screen's view fields to its layout id and clears them on unbind. No
 * click handlers are attached here, because the activity sets its own listeners in initView.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private MyAccountActivity target;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target){
    // The decor view is the search root, so ids are found anywhere in the activity's layout.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target=target;

    // Each lookup is required: a missing id or wrong class throws while binding, naming the field
    // from the string argument.
    target.tradeRecordListLL= Utils.findRequiredViewAsType(source,R.id.ll_trade_record_list,"field 'tradeRecordListLL'", LinearLayout.class);
    target.ll_bzj= Utils.findRequiredViewAsType(source,R.id.ll_bzj,"field 'll_bzj'", LinearLayout.class);
    target.tvBzjState=Utils.findRequiredViewAsType(source,R.id.tvBzjState,"field 'tvBzjState'", TextView.class);
    target.withdrawAccountSettingLL=Utils.findRequiredViewAsType(source,R.id.ll_withdraw_account_setting,"field 'withdrawAccountSettingLL'", LinearLayout.class);
    target.withdrawApplyLL=Utils.findRequiredViewAsType(source,R.id.ll_withdraw_apply,"field 'withdrawApplyLL'", LinearLayout.class);
    target.ll_paypwd=Utils.findRequiredViewAsType(source,R.id.ll_paypwd,"field 'll_paypwd'", LinearLayout.class);
    target.llReadPack=Utils.findRequiredViewAsType(source,R.id.llReadPack,"field 'llReadPack'", LinearLayout.class);
    target.tvReadPack=Utils.findRequiredViewAsType(source,R.id.tvReadPack,"field 'tvReadPack'", TextView.class);
    target.balanceAmountTV=Utils.findRequiredViewAsType(source,R.id.tv_balance_amount,"field 'balanceAmountTV'", TextView.class);
    target.withdrawIngAmountTV=Utils.findRequiredViewAsType(source,R.id.tv_withdraw_ing_amount,"field 'withdrawIngAmountTV'", TextView.class);
    target.tvPaypwdState =Utils.findRequiredViewAsType(source,R.id.tvPaypwdState,"field 'tvPaypwdState'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target=this.target;
    // A second unbind throws instead of doing nothing.
    if (target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    // One null assignment per lookup in the constructor; when a binding is added or removed there,
    // this list must change with it.
    target.tradeRecordListLL=null;
    target.ll_bzj=null;
    target.tvBzjState=null;
    target.withdrawAccountSettingLL=null;
    target.withdrawApplyLL=null;
    target.ll_paypwd=null;
    target.llReadPack=null;
    target.tvReadPack=null;
    target.balanceAmountTV=null;
    target.withdrawIngAmountTV=null;
    target.tvPaypwdState=null;

  }
}
