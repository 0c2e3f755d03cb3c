/*
 * Builds a centered dialog from the pay-password layout and exposes its price TextView and
 * PinEntryEditText, so callers can fill in the amount and read the entered code. Each constructor
 * first resolves the given context to its Activity and then calls initView. initView inflates the
 * layout with that context, wires the close icon to dismiss, and sizes the window from the
 * display's shorter side.
 */
package com.lanrilia.jypxpt.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanrilia.jypxpt.R;

public class PayPasswordCodeDialog extends Dialog {

    private PinEntryEditText viewPinEntry;
    private TextView tvPrice;

    private Context context;

    public PayPasswordCodeDialog(@NonNull Context context) {
        this(context, R.style.share_dialog_sheet_style);

    }

    public PayPasswordCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Must be assigned before initView runs, because initView inflates with this field and
        // casts it to Activity.
        this.context = getActivityFromContext(context);
        initView();
    }

    protected PayPasswordCodeDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = getActivityFromContext(context);
        initView();
    }

    /**
     * Unwraps ContextWrapper layers via getBaseContext until an Activity is found. If there is
     * none, it returns the innermost non-wrapper context, and a null input returns null.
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_password_code, null);

        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        viewPinEntry = (PinEntryEditText) view.findViewById(R.id.view_pin_entry);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        getWindow().setWindowAnimations(-1);
        // The cast requires the context to have resolved to an Activity; any other context throws
        // ClassCastException here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth() > display.getHeight() ? display
                .getHeight() : display.getWidth(); // 得到最短边
        // Width is the shorter display side less 48dp. For example, 1080x1920 at density 3 gives
        // 1080 - 144 = 936px, so the dialog keeps the same side margins in either orientation.
        getWindow().setLayout((width - DensityUtil.dp2px(48)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER); // 设置显示的位置
    }

    public PinEntryEditText getViewPinEntry() {
        return viewPinEntry;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }
}
