/*
 * Builds a centered download dialog from the dialog_download layout, with a title, content text,
 * an AnimateHorizontalProgressBar and up to two buttons, configured through chained setters that
 * return the dialog. Callers reach the progress bar and llBottom through getters to drive progress
 * and change that view's visibility. Button clicks are forwarded to an OnButtonClickListener
 * without closing the dialog, so the caller decides when to dismiss. When forceUpdate is set, the
 * back key sends the user to the home screen instead of closing the dialog.
 */
package com.belnorex.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.base.R;
import com.belnorex.base.utils.DensityUtil;

public class DownloadDialog extends Dialog {

    private TextView tvTitle, tvContent;

    /**
     * Shown by either button setter when it gets text; the setters never hide it, that is left to
     * callers through getLlBottom.
     */
    private LinearLayout llBottom;

    private StateButton btnLeft, btnRight;

    private AnimateHorizontalProgressBar viewProgressBar;

    /**
     * Click target; while null, button clicks are ignored.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Button corner radius, 8 through DensityUtil.dip2px, also reused when one button is hidden.
     */
    private int dp_8;
    /**
     * Unwrapped context used for inflation and cast to Activity in iniView, so the constructor's
     * context must lead to an Activity.
     */
    private Context context;

    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = getActivityFromContext(context);
        iniView();
    }

    /**
     * Walks ContextWrapper base contexts until it finds an Activity; without one it returns the
     * first non-wrapper context, and null input returns null.
     */
    public static Context getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * 初始化view
     */
    private void iniView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        tvTitle = rootView.findViewById(R.id.dialogCommon_tv_title);
        tvContent = rootView.findViewById(R.id.dialogCommon_tv_content);
        btnLeft = rootView.findViewById(R.id.dialogCommon_btn_left);
        llBottom = rootView.findViewById(R.id.dialogCommon_ll_bottom);
        viewProgressBar = rootView.findViewById(R.id.dialogCommon_view_progressbar);
        btnRight = rootView.findViewById(R.id.dialogCommon_btn_right);
        dp_8 = DensityUtil.dip2px(context, 8);
        // Left button rounds only its last slot pair, right button only slots four and five,
        // giving each a different rounded corner.
        btnLeft.setRadius(new float[]{0, 0, 0, 0, 0, 0, dp_8, dp_8});
        btnRight.setRadius(new float[]{0, 0, 0, 0, dp_8, dp_8, 0, 0});
        btnLeft.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);
        setContentView(rootView);
        setCancelable(true);
        getWindow().setWindowAnimations(-1);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Shorter display side minus 48 converted by dip2px; for a 720 by 1280 display the base is
        // 720 in either orientation.
        int width = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth();
        getWindow().setLayout(width - DensityUtil.dip2px(context, 48), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Null or empty text hides the title with GONE; other text makes it visible again.
     */
    public DownloadDialog setTitleText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(text);
        }
        return this;
    }

    /**
     * Same empty-hides rule for the content text.
     */
    public DownloadDialog setContentText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(text);
        }
        return this;
    }

    /**
     * Value is passed to TextView.setTextSize(float), which reads it in scaled-pixel units.
     */
    public DownloadDialog setTitleTextSize(int dp) {
        tvTitle.setTextSize(dp);
        return this;
    }

    /**
     * Expects a color resource id, resolved through the dialog's resources.
     */
    public DownloadDialog setTitleTextColor(@ColorRes int color) {
        tvTitle.setTextColor(getContext().getResources().getColor(color));
        return this;
    }

    public DownloadDialog setContentTextSize(int dp) {
        tvContent.setTextSize(dp);
        return this;
    }

    public DownloadDialog setContentTextColor(@ColorRes int color) {
        tvContent.setTextColor(getContext().getResources().getColor(color));
        return this;
    }

    /**
     * Empty text hides the left button and gives the right one rounding in both slot pairs;
     * non-empty text also shows llBottom before the button.
     */
    public DownloadDialog setLeftButtonText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            btnLeft.setVisibility(View.GONE);
            btnRight.setRadius(new float[]{0, 0, 0, 0, dp_8, dp_8, dp_8, dp_8});
        } else {
            llBottom.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(text);
        }
        return this;
    }

    /**
     * Mirror of setLeftButtonText for the right button, rounding the left one in both slot pairs
     * when hidden.
     */
    public DownloadDialog setRightButtonText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            btnRight.setVisibility(View.GONE);
            btnLeft.setRadius(new float[]{0, 0, 0, 0, dp_8, dp_8, dp_8, dp_8});
        } else {
            llBottom.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(text);
        }
        return this;
    }

    public DownloadDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
        return this;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * Empty default callbacks, so a subclass overrides only the buttons it handles.
     */
    public static abstract class OnButtonClickListener {
        protected void onLeftButtonClick() {
        }

        protected void onRightButtonClick() {
        }
    }

    /**
     * Only forwards the click by view id; unlike a plain confirm dialog it never dismisses, so a
     * running download stays visible.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialogCommon_btn_left) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onLeftButtonClick();
                }
            } else if (v.getId() == R.id.dialogCommon_btn_right) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onRightButtonClick();
                }
            }
        }
    };

    /**
     * True makes the back key leave for the home screen instead of closing the dialog.
     */
    private boolean forceUpdate = false;

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Lets callers check the mode, for example before offering a cancel button.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        // 1 is KeyEvent.ACTION_UP, so only key releases are examined; presses reach the default
        // handling.
        if (1 == paramKeyEvent.getAction()) {
            paramKeyEvent.getKeyCode();
            if (forceUpdate && KeyEvent.KEYCODE_BACK == paramKeyEvent.getKeyCode() && forceUpdate) {
                Intent localIntent = new Intent(Intent.ACTION_MAIN);
                localIntent.addCategory(Intent.CATEGORY_HOME);
                // Returning true after starting the home screen consumes the back release, keeping
                // the dialog open; any other key or action goes to super.
                getContext().startActivity(localIntent);
                return true;
            }
        }
        return super.dispatchKeyEvent(paramKeyEvent);
    }

    /**
     * Gives callers the progress bar so download progress can be pushed into it from outside.
     */
    public AnimateHorizontalProgressBar getViewProgressBar() {
        return viewProgressBar;
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

}
