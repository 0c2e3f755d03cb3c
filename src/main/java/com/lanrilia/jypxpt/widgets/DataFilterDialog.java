/*
 * Works as an in-layout drop-down filter rather than a real Dialog: a LinearLayout that inflates
 * its content and keeps a shadow view and a content panel hidden until show. dismiss hides both
 * again, and a finger lift over the shadow calls dismiss. Picking a radio option sends a code and
 * label to the ResultListener: 1 for rb_org, 2 for rb_subject. The reset button clears the pick
 * and sends 0. The listener is read on every pick and reset, so setOnListener must be called
 * before the user can interact.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrilia.jypxpt.R;

public class DataFilterDialog extends LinearLayout  {

    private View shadowV;
    private LinearLayout contentLL;
    private RadioGroup rg_data;
    private Button btn_reset;

    private RadioButton rb_org;


    /**
     * Receives every filter choice; it is set through setOnListener.
     */
    private DataFilterDialog.ResultListener listener;


    public void setOnListener(DataFilterDialog.ResultListener listener) {
        this.listener = listener;
    }

    public DataFilterDialog(Context context) {
        this(context,null);
    }

    public DataFilterDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DataFilterDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        addView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_data_filter, null));


        shadowV = findViewById(R.id.v_shadow);
        contentLL = findViewById(R.id.contentLL);

        rg_data = findViewById(R.id.rg_data);
        btn_reset = findViewById(R.id.btn_reset);

        // Both views start hidden. show and dismiss always change them together, which lets
        // showOrDismiss read the open state from shadowV alone.
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);

        rb_org = findViewById(R.id.rb_org);

        rg_data.setOnCheckedChangeListener(checkedChangeListener);

        shadowV.setOnTouchListener (new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes on finger lift. Returning false leaves the touch unconsumed for the
                // view's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                   dismiss();
                }
                return false;
            }
        });

        btn_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is detached while clearCheck runs, so clearing produces no
                // onCheckedChanged call. The reset is reported once as code 0, and the listener is
                // then reattached for later picks.
                rg_data.setOnCheckedChangeListener(null);
                rg_data.clearCheck();
                listener.onSearch(0,"全部");
                rg_data.setOnCheckedChangeListener(checkedChangeListener);
            }
        });

    }

    public RadioButton getRb_org() {
        return rb_org;
    }

    /**
     * Maps the checked id to a code: rb_org gives 1 and rb_subject gives 2. Any other id,
     * including -1 from a clear, reports nothing.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener =  new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_org:
                    listener.onSearch(1,"机构");
                    break;
                case R.id.rb_subject:
                    listener.onSearch(2,"课程");
                    break;
            }
        }
    };



    public void show(){
        shadowV.setVisibility(VISIBLE);
        contentLL.setVisibility(VISIBLE);

    }

    public void dismiss(){
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);
    }

    /**
     * Uses the shadow's visibility as the open flag: visible means close, anything else means
     * open.
     */
    public void showOrDismiss(){
        if(shadowV.getVisibility()==VISIBLE){
            dismiss();
        }else {
            show();
        }
    }

    public interface ResultListener {
        /**
         * targetId is 0, 1 or 2 as sent by this class, and targetName is the matching label.
         */
        void onSearch(int targetId, String targetName);

    }

}
