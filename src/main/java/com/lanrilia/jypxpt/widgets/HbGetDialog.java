/*
 * Shows a centered dialog with an ImageView that callers reach through getIvGet, plus a close
 * icon. The dialog closes on a tap of that icon or outside it. Each constructor unwraps the
 * context to its Activity before initView. initView inflates with that context and casts it to
 * Activity to size the window from the display.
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

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanrilia.jypxpt.R;

public class HbGetDialog extends Dialog {

    private Context context;
    private ImageView ivGet;
    public HbGetDialog(@NonNull Context context) {
        this(context, R.style.share_dialog_sheet_style);
    }

    public HbGetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = getActivityFromContext(context);
        initView();
    }

    protected HbGetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = getActivityFromContext(context);
        initView();
    }

    /**
     * Walks the ContextWrapper chain to the first Activity, or else returns the first context that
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hb_get, null);
        ivGet = view.findViewById(R.id.iv_get);
        // The close icon is only looked up to attach dismiss and is not kept in a field.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);

        getWindow().setWindowAnimations(-1);

        setCanceledOnTouchOutside(true);

        // width follows the shorter screen side
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        // Example: a landscape display of 2340 by 1080 px gives a shorter side of 1080. At density
        // 2.75, 55 dp is about 151 px, so the dialog is about 929 px wide.
        int orientation = d.getWidth()>d.getHeight()?d.getHeight():d.getWidth();
        // Height wraps the content. The width is based on the shorter side, so it does not grow in
        // landscape.
        getWindow().setLayout(orientation - DensityUtil.dp2px(55), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * Returns the image view found in initView, for the caller to fill or attach clicks to.
     */
    public ImageView getIvGet(){
        return this.ivGet;
    }

}
