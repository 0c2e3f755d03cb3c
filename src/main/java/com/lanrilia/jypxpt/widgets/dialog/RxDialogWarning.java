/*
 * A warning dialog with one sure button and a content text. Every constructor calls the base
 * constructor and then inflates the same layout, so the views exist whichever constructor is used.
 * The content text scrolls and can be selected. The sure button gets no handler here; callers add
 * one with setSureListener.
 */
package com.lanrilia.jypxpt.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;

public class RxDialogWarning extends RxDialog {
    private TextView mTvSure;
    private TextView mTvContent;

    public RxDialogWarning(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public RxDialogWarning(Context context, boolean cancelable, DialogInterface.OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxDialogWarning(Context context) {
        super(context);
        initView();
    }

    public RxDialogWarning(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initView();
    }

    public TextView getSureView() {
        return mTvSure;
    }

    /**
     * Nothing in this class dismisses the dialog when sure is pressed, so the given listener must
     * do so if needed.
     */
    public void setSureListener(View.OnClickListener listener) {
        mTvSure.setOnClickListener(listener);
    }

    public TextView getContentView() {
        return mTvContent;
    }

    public void setSure(String text) {
        mTvSure.setText(text);
    }

    public void setContent(String text) {
        mTvContent.setText(text);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning, null);
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvContent = view.findViewById(R.id.tv_content);
        // Long content scrolls inside the TextView's bounds.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Makes the content selectable so the user can copy it.
        mTvContent.setTextIsSelectable(true);
        setContentView(view);
    }
}
