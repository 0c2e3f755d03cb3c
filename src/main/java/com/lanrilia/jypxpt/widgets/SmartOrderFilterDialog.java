/*
 * Provides an inline sort picker that sits in a layout rather than in a window, with a shadow view
 * and a content panel that are shown and hidden together. Each radio button in the group maps to a
 * sort code from 1 to 5 plus a label. Picking one reports the code and label through
 * ResultListener. Reset clears the choice and reports code 0 with an empty label. Touching the
 * shadow closes the panel. The listener is called with no null check, so setOnListener must run
 * before the user can pick or reset.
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
import android.widget.RadioGroup;

import com.lanrilia.jypxpt.R;

public class SmartOrderFilterDialog extends LinearLayout {
    private View shadowV;
    private RadioGroup rg_data;
    private LinearLayout contentLL;
    private Button btn_reset;
    private ResultListener listener;

    public void setOnListener(ResultListener listener) {
        this.listener = listener;
    }

    public SmartOrderFilterDialog(Context context) {
        this(context, null);
    }

    public SmartOrderFilterDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartOrderFilterDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // With a null root, the layout_* attributes on the inflated root are dropped, so addView
        // gives it this LinearLayout's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_smart_order_filter, null);
        addView(view);
        shadowV = findViewById(R.id.v_shadow);
        contentLL = findViewById(R.id.contentLL);
        rg_data = findViewById(R.id.rg_data);
        btn_reset = findViewById(R.id.btn_reset);

        // Both views start hidden; showOrDismiss treats the shadow's visibility as the open or
        // closed state.
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);

        rg_data.setOnCheckedChangeListener(checkedChangeListener);

        shadowV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel closes when the finger lifts. Returning false leaves the event
                // unconsumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SmartOrderFilterDialog.this.dismiss();
                }
                return false;
            }
        });

        btn_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is detached while clearing so clearCheck fires no callback, and the
                // reset reports only onSearch(0, ""). It is then reattached so later picks are
                // reported again.
                rg_data.setOnCheckedChangeListener(null);
                rg_data.clearCheck();
                //点击了重置
                listener.onSearch(0,"");
                rg_data.setOnCheckedChangeListener(checkedChangeListener);
            }
        });
    }


    /**
     * Ids with no case, including -1 from clearCheck, report nothing. For example, checking
     * rb_sale calls onSearch(3, "销量由高到低").
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_distance_near:
                    listener.onSearch(1,"距离由近到远");
                    break;
                case R.id.rb_score:
                    listener.onSearch(2,"评分由高到低");
                    break;
                case R.id.rb_sale:
                    listener.onSearch(3,"销量由高到低");
                    break;
                case R.id.rb_price:
                    listener.onSearch(4,"价格由低到高");
                    break;
                case R.id.rb_distance_far:
                    listener.onSearch(5,"距离由远到近");
                    break;
            }
        }
    };

    /**
     * show and dismiss always change both views together, so the shadow's visibility matches the
     * panel's.
     */
    public void show() {
        shadowV.setVisibility(VISIBLE);
        contentLL.setVisibility(VISIBLE);
    }

    public void dismiss() {
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);
    }

    public void showOrDismiss(){
        if (shadowV.getVisibility() == VISIBLE) {
            //隐藏
            dismiss();
        } else {
            show();
        }
    }


    public interface ResultListener {
        /**
         * sortType is 0 after a reset and 1 to 5 after a pick; name is the label for that pick.
         */
        void onSearch(int sortType, String name);
    }
}
