/*
 * Shows a full-width dialog pinned to the bottom of the window, built from the phone-call layout.
 * Its phone TextView is exposed through getTvPhone for callers to fill in. Each constructor
 * resolves the context to its Activity before initView inflates the layout, wires tv_cancel to
 * dismiss, and sets the window layout.
 */
package com.lanrilia.jypxpt.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;

public class PhoneCallDialog extends Dialog {

    private TextView tvPhone;


    private Context context;

    public PhoneCallDialog(@NonNull Context context) {
        this(context, R.style.share_dialog_sheet_style);
    }

    public PhoneCallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = getActivityFromContext(context);
        initView();
    }

    protected PhoneCallDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = getActivityFromContext(context);
        initView();
    }

    /**
     * Walks getBaseContext until an Activity appears and returns it; otherwise it returns the
     * innermost non-wrapper context, or null for a null input.
     */
    public static Context getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {//找到Activity就返回
                return context;
            }

            context = ((ContextWrapper) context).getBaseContext();//获取base context继续找
        }
        return context;//找不到就返回最底层的context
    }

    private void initView() {
        // No root is passed, so the layout root's own width and height params are dropped and the
        // window layout set below decides the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone_call, null);

        tvPhone = (TextView) view.findViewById(R.id.tv_phone);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        getWindow().setWindowAnimations(-1);
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM); // 设置显示的位置

        // Besides the tv_cancel button, tapping outside the dialog also cancels it.
        setCanceledOnTouchOutside(true);
    }

    public TextView getTvPhone() {
        return tvPhone;
    }
}
