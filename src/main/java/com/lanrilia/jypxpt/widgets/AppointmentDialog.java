/*
 * Shows a dialog pinned to the bottom with a phone field and a button. On a click the trimmed
 * input is checked, and a toast explains an empty or badly formed number. Only a valid number is
 * passed on to the IConfirm set through setiConfirm, and the dialog does not dismiss itself
 * afterwards.
 */
package com.lanrilia.jypxpt.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.utils.RxRegTool;
import com.lanrilia.jypxpt.utils.ToastUtil;

// 填写手机号的预约对话框
public class AppointmentDialog extends Dialog {
    private Context context;
    private IConfirm iConfirm;

    public AppointmentDialog(@NonNull Context context) {
        this(context, R.style.share_dialog_sheet_style);
    }

    public AppointmentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Inflation uses the unwrapped Activity when one is found, rather than the context passed
        // in.
        this.context = getActivityFromContext(context);
        initView();

    }

    protected AppointmentDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = getActivityFromContext(context);
        initView();
    }

    /**
     * Peels off ContextWrapper layers until an Activity appears and returns it. If there is none,
     * it returns the first context that is not a wrapper, or null if getBaseContext returned null.
     * For example, a ContextThemeWrapper around an Activity yields the Activity after one step.
     */
    public static Context getActivityFromContext(Context mContext) {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return context;

    }

    private void initView() {
        // Inflated with no parent, so the root's XML layout params are ignored and the window
        // sizing below decides the dialog's size.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_appointment, null);
        final EditText etPhone=inflate.findViewById(R.id.et_phone);
        Button button=inflate.findViewById(R.id.btn_appointment);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone=etPhone.getText().toString().trim();
                // isMobile shows its own toast, so a rejected number gives feedback and nothing
                // else happens.
                if (isMobile(phone)){
                    // With no listener set, a valid number is simply dropped.
                    if (iConfirm!=null){
                        iConfirm.doGetPhone(phone);
                    }
                }

            }
        });

        setContentView(inflate);

        getWindow().setWindowAnimations(-1);
        // Full screen width, content height, anchored to the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

    }

    public void setiConfirm(IConfirm iConfirm) {
        this.iConfirm = iConfirm;
    }

    private boolean isMobile(String phone) {
        // The empty check comes first, so an empty field gets its own message rather than the
        // format one.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toast("请输入手机号");
            return false;
        }else if (!RxRegTool.isMobileSimple(phone)) {
            ToastUtil.toast("请输入正确格式的手机号");
            return false;
        } else {
            return true;
        }
    }

    public interface IConfirm {
        void doGetPhone(String phone);
    }
}
