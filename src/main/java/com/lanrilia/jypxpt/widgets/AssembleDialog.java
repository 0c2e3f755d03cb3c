/*
 * Shows a centred dialog holding a RecyclerView whose AssembleAdapter starts with an empty list,
 * which callers fill through getAssembleAdapter. The window width comes from the shorter side of
 * the display minus a 48dp margin, so it is the same in portrait and landscape.
 */
package com.lanrilia.jypxpt.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.AssembleAdapter;

import java.util.ArrayList;

/**
 * 居中显示列表的拼课弹窗
 */
public class AssembleDialog extends Dialog {

    private Context context;
    private AssembleAdapter assembleAdapter;

    public AssembleDialog(@NonNull Context context) {
        this(context, R.style.share_dialog_sheet_style);
    }

    public AssembleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = getActivityFromContext(context);
        initView();
    }

    protected AssembleDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = getActivityFromContext(context);
        initView();
    }

    /**
     * Returns the first Activity found in the wrapper chain, or the innermost non-wrapper context
     * when there is none.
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

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_assemble, null);
        RecyclerView rlvContent = inflate.findViewById(R.id.rlv_content);
        assembleAdapter = new AssembleAdapter(new ArrayList<>());
        rlvContent.setAdapter(assembleAdapter);

        setContentView(inflate);
        getWindow().setWindowAnimations(-1);
        setCanceledOnTouchOutside(true);
        // The cast means construction throws ClassCastException unless the unwrapping found an
        // Activity.
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width1 = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        int width = 0;
        // Takes the smaller side; for example, a 1920 by 1080 display gives 1080 whichever way
        // round it is.
        if (width1 > height) {
            width = height;
        } else {
            width = width1;
        }
        // Subtracts 48dp in pixels. At density 3 that is 144, so a 1080 side becomes a 936 pixel
        // wide dialog.
        getWindow().setLayout(width - DensityUtil.dp2px(48), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * Returns the adapter created during construction, so it is never null once the dialog exists.
     */
    public AssembleAdapter getAssembleAdapter() {
        return assembleAdapter;
    }
}
