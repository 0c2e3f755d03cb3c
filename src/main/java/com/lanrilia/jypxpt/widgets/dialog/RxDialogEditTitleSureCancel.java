/*
 * A dialog with a sure button, a cancel button and a title text field, all inflated in the
 * constructor. It attaches no click handlers, so callers get the views through the getters to wire
 * up actions and read the entered title. The views exist once the constructor returns, so the
 * setters and getters can be used right away.
 */
package com.lanrilia.jypxpt.widgets.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;

/**
 * 一个确定和一个取消，还有标题输入框
 */
public class RxDialogEditTitleSureCancel extends RxDialog {
    private Activity context;
    private TextView mTvSure;
    private TextView mTvCancel;
    private EditText et_title;

    public RxDialogEditTitleSureCancel(Activity context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        initView();
    }

    public EditText getEditTitle(){
        return et_title;
    }

    public TextView getSureView(){
        return mTvSure;
    }
    public void setSure(String text){
        mTvSure.setText(text);
    }

    public TextView getCancelView(){
        return mTvCancel;
    }
    public void setCancel(String text){
        mTvCancel.setText(text);
    }

    private void initView() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_edittext_title_sure_false,null);
        mTvSure=view.findViewById(R.id.tv_sure);
        mTvCancel=view.findViewById(R.id.tv_cancel);
        et_title =view.findViewById(R.id.et_title);
        // The content view is set only after all three lookups, so each field is ready before the
        // dialog can be shown.
        setContentView(view);
    }
}
