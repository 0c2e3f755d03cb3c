/*
 * Builds a filter panel with two checkable options and a category pair set from outside through
 * setType. Search reports the stored category ids, 0 for the third value, and 1 or 0 for each
 * option depending on whether it is checked. Reset reports -1 for all five values and unchecks any
 * checked option. Both buttons and a touch on the shadow close the panel, which starts hidden.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanrilia.jypxpt.R;

/**
 * 其他条件筛选控件
 */
public class OtherFilterDialog extends LinearLayout {
    private Context context;
    private View shadowV;
    private LinearLayout contentLL;
    private ResultListener listener;
    /**
     * Only setType changes these inside this class, and both are 0 until it is called.
     */
    private int type;
    private int childType;
    private CheckableTextView tv_coach;
    private CheckableTextView tv_yhq;

    /**
     * Must be called before a search to send real ids, otherwise search sends 0 for both.
     */
    public void setType(int type, int childType) {
        this.type = type;
        this.childType = childType;
    }

    public OtherFilterDialog(Context context) {
        this(context, null);
        this.context = context;
    }

    public OtherFilterDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public OtherFilterDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_other_filter, null);
        addView(view);
        shadowV = findViewById(R.id.v_shadow);
        contentLL = (LinearLayout) findViewById(R.id.ll_content_filter);
        tv_coach = (CheckableTextView) findViewById(R.id.tv_coach);
        tv_yhq = (CheckableTextView) findViewById(R.id.tv_yhq);
        Button btnReset = (Button) findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener hears -1 for every value before the options are cleared.
                    listener.onSearch(-1, -1, -1, -1, -1);
                }
                // performClick is called only on a checked view, so an unchecked one is left
                // untouched.
                if (tv_coach.isChecked()) {
                    tv_coach.performClick();
                }
                if (tv_yhq.isChecked()) {
                    tv_yhq.performClick();
                }
                dismiss();
            }
        });
        Button btnSearch = (Button) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Each flag is 1 when its option is checked and 0 otherwise. For example, with
                    // only tv_coach checked the call is onSearch(type, childType, 0, 1, 0).
                    int isCoach = 0, isYhq = 0;
                    if (tv_coach.isChecked()) {
                        isCoach = 1;
                    }
                    if (tv_yhq.isChecked()) {
                        isYhq = 1;
                    }
                    listener.onSearch(type, childType, 0, isCoach, isYhq);
                }
                // Closes the panel even with no listener set.
                dismiss();
            }
        });
        shadowV.setVisibility(View.GONE);
        contentLL.setVisibility(View.GONE);
        // Closes the panel when a touch on the shadow ends, and returns false so the view's own
        // touch handling still runs.
        shadowV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        dismiss();
                        break;
                }
                return false;
            }
        });
    }

    public void show() {
        shadowV.setVisibility(View.VISIBLE);
        contentLL.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        shadowV.setVisibility(View.GONE);
        contentLL.setVisibility(View.GONE);
    }

    public void showOrDismiss() {
        // Uses the shadow's visibility as the open state, which show and dismiss keep in step.
        if (shadowV.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            show();
        }
    }

    public void setOnListener(ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener {
        /**
         * Search sends q as 0 and reset sends -1, so -1 in every slot marks a reset.
         */
        void onSearch(int type, int childType, int q, int isCoach, int yhq);
    }
}
