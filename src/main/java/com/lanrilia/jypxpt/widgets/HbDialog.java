/*
 * Shows a centered dialog holding one TextView that callers fill through getTvHb; it closes on a
 * tap outside. Each constructor unwraps the context to its Activity before initView. initView both
 * inflates with that context and casts it to Activity to read the display size for the window
 * width.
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
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanrilia.jypxpt.R;

public class HbDialog extends Dialog {

    private Context context;
    private TextView tvHb;
    public HbDialog(@NonNull Context context) {
        this(context, R.style.share_dialog_sheet_style);
    }

    public HbDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = getActivityFromContext(context);
        initView();
    }

    protected HbDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = getActivityFromContext(context);
        initView();
    }

    /**
     * Follows base contexts until an Activity appears; otherwise it returns the first context that
     * is not a wrapper.
     */
    public static Context getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return context;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hb, null);
        tvHb = view.findViewById(R.id.tv_hb);

        // The window is sized after setContentView, using the display of the unwrapped Activity.
        setContentView(view);

        getWindow().setWindowAnimations(-1);

        setCanceledOnTouchOutside(true);

        // width follows the shorter screen side
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        // Example: a 1080 by 1920 px screen at density 3 gives a shorter side of 1080. 55 dp is
        // 165 px, so the dialog is 915 px wide and keeps that width when rotated.
        int orientation = d.getWidth()>d.getHeight()?d.getHeight():d.getWidth();
        // Height wraps the content, while the width leaves the 55 dp margin split across both
        // sides by the centered gravity.
        getWindow().setLayout(orientation - DensityUtil.dp2px(55), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

    }

    public TextView getTvHb(){
        return this.tvHb;
    }

}
