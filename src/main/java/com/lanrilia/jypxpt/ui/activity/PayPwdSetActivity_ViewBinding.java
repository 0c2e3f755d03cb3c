/*
 * Binds PayPwdSetActivity's eleven view fields to its layout. Taps on tvVerifyCode and btSave are
 * routed to the activity's onViewClicked, which branches on the clicked view's id. Both clickable
 * views are also kept in view2131886907 and view2131886908 so unbind can detach their listeners.
 * unbind nulls every bound field and throws if it is called a second time.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class PayPwdSetActivity_ViewBinding implements Unbinder {
    private PayPwdSetActivity target;

    private View view2131886907;
    private View view2131886908;

    @UiThread
    public PayPwdSetActivity_ViewBinding(PayPwdSetActivity target) {
        // Searches the window decor view, so the activity's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayPwdSetActivity_ViewBinding(final PayPwdSetActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another class, and it
        // names the field in the message.
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.etOldPwd, "field 'etOldPwd'", EditText.class);
        target.tvOldPwd = Utils.findRequiredViewAsType(source, R.id.tvOldPwd, "field 'tvOldPwd'", TextView.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
        target.tvNewPwd = Utils.findRequiredViewAsType(source, R.id.tvNewPwd, "field 'tvNewPwd'", TextView.class);
        target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.etNewPwdAgain, "field 'etNewPwdAgain'", EditText.class);
        target.tvNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.tvNewPwdAgain, "field 'tvNewPwdAgain'", TextView.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);

        View view;
        // tvVerifyCode is fetched once as a View so the same object fills the field and receives
        // the click listener.
        view = Utils.findRequiredView(source, R.id.tvVerifyCode, "field 'tvVerifyCode' and method 'onViewClicked'");
        target.tvVerifyCode = Utils.castView(view, R.id.tvVerifyCode, "field 'tvVerifyCode'", TextView.class);
        view2131886907 = view;
        // The debouncing listener drops a click that arrives before the re-enable posted by the
        // previous click has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is declared final so this listener can reference it. The listener keeps
                // the activity reachable until unbind removes it.
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onViewClicked'");
        target.btSave = Utils.castView(view, R.id.btSave, "field 'btSave'", Button.class);
        view2131886908 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        PayPwdSetActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeat call throws at the check above.
        this.target = null;

        target.etOldPwd = null;
        target.tvOldPwd = null;
        target.etNewPwd = null;
        target.tvNewPwd = null;
        target.etNewPwdAgain = null;
        target.tvNewPwdAgain = null;
        target.etPhoneNum = null;
        target.tvPhoneNum = null;
        target.etVerifyCode = null;
        target.tvVerifyCode = null;
        target.btSave = null;

        // Uses the stored views because the activity fields are already null here. Removing the
        // listeners releases their captured target.
        view2131886907.setOnClickListener(null);
        view2131886907 = null;
        view2131886908.setOnClickListener(null);
        view2131886908 = null;

    }
}
