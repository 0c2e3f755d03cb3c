/*
 * A filter panel placed in the layout rather than a real Dialog. It inflates a shadow view and a
 * content area into itself and shows or hides the two together by visibility. Cancel and confirm
 * both close it and hide the keyboard, and confirm then calls startSearch. The listener then reads
 * the name and title fields through the getters. Touching the shadow also closes it.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanrilia.jypxpt.R;

public class CoachManagerFilterDialog extends LinearLayout {
    private View shadowV;
    private LinearLayout contentLL;
    private EditText nameEdit;
    private EditText titleEdit;

    private CoachManagerFilterListener filterListener;

    public CoachManagerFilterDialog(Context context) {
        this(context, null);
    }

    public CoachManagerFilterDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoachManagerFilterDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EditText getNameEdit() {
        return nameEdit;
    }

    public EditText getTitleEdit() {
        return titleEdit;
    }

    public void setFilterListener(CoachManagerFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    private void init() {
        // Inflated without a parent and added afterwards, so addView applies this layout's default
        // params instead of the root's XML ones.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coach_manager_filter, null);
        addView(view);

        shadowV=findViewById(R.id.v_shadow);
        contentLL=findViewById(R.id.ll_content_filter);
        nameEdit=findViewById(R.id.edit_name);
        titleEdit=findViewById(R.id.edit_title);

        Button cancel=findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                hideKeybard();
            }
        });
        Button confirm=findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is closed and the keyboard hidden before the listener runs, so the
                // search starts with the panel already gone.
                dismiss();
                hideKeybard();
                if(filterListener!=null)
                    filterListener.startSearch();
            }
        });

        // Starts hidden, so nothing shows until show or showOrDismiss is called.
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);
        shadowV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Closes only on the finger-up event. Returning false leaves the touch unconsumed,
                // so the shadow's own touch handling still runs.
                if (event.getAction()==MotionEvent.ACTION_UP){
                    dismiss();
                }
                return false;
            }
        });
    }

    public void show(){
        shadowV.setVisibility(VISIBLE);
        contentLL.setVisibility(VISIBLE);
    }

    public void dismiss(){
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);
    }

    public void showOrDismiss(){
        // The shadow's visibility is the only open or closed state. show and dismiss always change
        // both views together, so it stands for the content as well.
        if(shadowV.getVisibility()==VISIBLE)
            dismiss();
        else
            show();
    }

    public void hideKeybard(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the view is detached, getWindowToken is null and no keyboard is hidden.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public interface CoachManagerFilterListener{
        void startSearch();
    }
}
