/*
 * Builds a bottom-anchored, full-width dialog that lists coupons in a RecyclerView and closes from
 * a close icon or a tap outside. Every constructor resolves the context to its Activity and then
 * runs initView. initView inflates the layout and gives the RecyclerView a CourseCouponAdapter
 * over an empty list. Callers fill that list afterwards through getCourseCouponAdapter.
 */
package com.lanrilia.jypxpt.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.CourseCouponAdapter;

import java.util.ArrayList;

public class CourseCouponDialog extends Dialog {

    private Context context;
    private CourseCouponAdapter courseCouponAdapter;
    public CourseCouponDialog(@NonNull Context context) {
        this(context, R.style.share_dialog_sheet_style);
    }

    public CourseCouponDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Inflation in initView uses this unwrapped context, so it must be assigned before
        // initView runs.
        this.context = getActivityFromContext(context);
        initView();
    }

    protected CourseCouponDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = getActivityFromContext(context);
        initView();
    }

    /**
     * Follows base contexts through the ContextWrapper chain until it reaches an Activity. If
     * there is none, it returns the first context that is not a wrapper, and a null input comes
     * back as null.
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_course_coupon, null);
        RecyclerView rlvContent = view.findViewById(R.id.rlv_content);
        // The adapter starts empty and is made once per dialog, so later data must go into this
        // same instance.
        courseCouponAdapter = new CourseCouponAdapter(new ArrayList<>());
        rlvContent.setAdapter(courseCouponAdapter);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);

        getWindow().setWindowAnimations(-1);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and is
        // as tall as its content. These window settings come after setContentView.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);

        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns the adapter built in initView, which is never null once construction ends.
     */
    public CourseCouponAdapter getCourseCouponAdapter(){
        return this.courseCouponAdapter;
    }

}
