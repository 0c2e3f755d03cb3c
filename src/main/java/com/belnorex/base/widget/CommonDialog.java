/*
 * Builds a centered confirm-style dialog from the dialog_common_view layout, with a title, a
 * content text and up to two buttons, all set through chained setters that each return the dialog.
 * Both button clicks go through one shared listener that forwards to an OnButtonClickListener and
 * then dismisses. When forceUpdate is set, the back key sends the user to the home screen instead
 * of closing the dialog.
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

public class CommonDialog extends Dialog {


    private TextView tvTitle,tvContent;

    private StateButton btnLeft,btnRight;
    /**
     * Receives button clicks; while it is null, clicks do nothing and the dialog stays open.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Button corner radius: 8 run through DensityUtil.dip2px, computed once in iniView and reused
     * when a button is hidden.
     */
    private int dp_8;
    /**
     * Result of getActivityFromContext; iniView inflates with it and casts it to Activity, so the
     * context given to the constructor must lead to an Activity.
     */
    private Context context;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = getActivityFromContext(context);
        // Views are built during construction, so every setter can be called right after new and
        // before show.
        iniView();
    }

    /**
     * Unwraps ContextWrapper base contexts until an Activity turns up; with none in the chain it
     * returns the first context that is not a ContextWrapper, and null stays null.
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
    private void iniView(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view,null);
        tvTitle = rootView.findViewById(R.id.dialogCommon_tv_title);
        tvContent = rootView.findViewById(R.id.dialogCommon_tv_content);
        btnLeft = rootView.findViewById(R.id.dialogCommon_btn_left);
        btnRight = rootView.findViewById(R.id.dialogCommon_btn_right);
        dp_8 = DensityUtil.dip2px(context,8);
        // The left button gets nonzero values only in the last two slots and the right only in
        // slots four and five, so each rounds a different corner.
        btnLeft.setRadius(new float[]{0,0,0,0,0,0,dp_8,dp_8});
        btnRight.setRadius(new float[]{0,0,0,0,dp_8,dp_8,0,0});
        btnLeft.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);
        setContentView(rootView);
        // Back may cancel the dialog, unless dispatchKeyEvent intercepts it while forceUpdate is
        // true.
        setCancelable(true);
        getWindow().setWindowAnimations(-1);
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        // Takes the shorter display side so the width is the same in both orientations; a 1080 by
        // 1920 display gives 1080, minus 48 converted by dip2px.
        int width = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth();
        getWindow().setLayout(width - DensityUtil.dip2px(context,48), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Null or empty text hides the title with GONE so it takes no space; any other text shows it
     * again, so one dialog can be reused with and without a title.
     */
    public CommonDialog setTitleText(CharSequence text){
        if(TextUtils.isEmpty(text)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(text);
        }
        return this;
    }

    /**
     * Same empty-hides rule as setTitleText, applied to the content view.
     */
    public CommonDialog setContentText(CharSequence text){
        if(TextUtils.isEmpty(text)){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(text);
        }
        return this;
    }
    /**
     * The number goes to TextView.setTextSize(float), which reads it in scaled-pixel units.
     */
    public CommonDialog setTitleTextSize(int dp){
        tvTitle.setTextSize(dp);
        return this;
    }
    /**
     * Takes a color resource id, not a color value; it is resolved through the dialog's resources.
     */
    public CommonDialog setTitleTextColor(@ColorRes int color){
        tvTitle.setTextColor(getContext().getResources().getColor(color));
        return this;
    }
    public CommonDialog setContentTextSize(int dp){
        tvContent.setTextSize(dp);
        return this;
    }
    public CommonDialog setContentTextColor(@ColorRes int color){
        tvContent.setTextColor(getContext().getResources().getColor(color));
        return this;
    }
    /**
     * Hiding the left button gives the right one rounding in both slot pairs, since it is then the
     * only button; showing the left button again leaves those radii as they are.
     */
    public CommonDialog setLeftButtonText(CharSequence text){
        if(TextUtils.isEmpty(text)){
            btnLeft.setVisibility(View.GONE);
            btnRight.setRadius(new float[]{0,0,0,0,dp_8,dp_8,dp_8,dp_8});
        }else {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(text);
        }
        return this;
    }
    /**
     * Mirror of setLeftButtonText: empty text hides the right button and gives the left one
     * rounding in both slot pairs.
     */
    public CommonDialog setRightButtonText(CharSequence text){
        if(TextUtils.isEmpty(text)){
            btnRight.setVisibility(View.GONE);
            btnLeft.setRadius(new float[]{0,0,0,0,dp_8,dp_8,dp_8,dp_8});
        }else {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(text);
        }
        return this;
    }

    public CommonDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
        return this;
    }
    public TextView getTvContent(){
        return tvContent;
    }

    /**
     * Both callbacks are empty by default, so a subclass overrides only the button it needs.
     */
    public static abstract class OnButtonClickListener {
        protected void onLeftButtonClick() {
        }

        protected void onRightButtonClick() {
        }
    }

    /**
     * Dispatches on view id; the callback runs before dismiss, and with no listener set neither
     * happens.
     */
    private View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.dialogCommon_btn_left){
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onLeftButtonClick();
                    dismiss();
                }
            }else if(v.getId() == R.id.dialogCommon_btn_right){
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onRightButtonClick();
                    dismiss();
                }
            }
        }
    };

    /**
     * When true, the back key stops closing the dialog; see dispatchKeyEvent.
     */
    private boolean forceUpdate = false;

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        // 1 is KeyEvent.ACTION_UP, so only key releases are checked here; presses pass straight to
        // the default handling.
        if (1 == paramKeyEvent.getAction()) {
            paramKeyEvent.getKeyCode();
            if (forceUpdate && KeyEvent.KEYCODE_BACK == paramKeyEvent.getKeyCode() && forceUpdate) {
                // Launching the home screen and returning true consumes the release, so the
                // default back handling never cancels the dialog; other keys fall through to
                // super.
                Intent localIntent = new Intent(Intent.ACTION_MAIN);
                localIntent.addCategory(Intent.CATEGORY_HOME);
                getContext().startActivity(localIntent);
                return true;
            }
        }
        return super.dispatchKeyEvent(paramKeyEvent);
    }

}
