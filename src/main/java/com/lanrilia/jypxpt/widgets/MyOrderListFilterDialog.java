/*
 * Builds an order filter panel from a layout: a shadow area and a content block that are shown and
 * hidden together, three text inputs and a start/end date pair. Either date field opens one lazily
 * built date-range chooser, which writes both dates back. Search calls the listener's
 * startFilterSearch and closes the panel. The callback passes no values, so the listener reads the
 * inputs through the getters. Cancel, or releasing a touch on the shadow, only closes the panel.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.snt.lib.snt_calendar_chooser.CalendarChooser;
import com.snt.lib.snt_calendar_chooser.ChooseResultListener;
import com.snt.lib.snt_calendar_chooser.ChooserMode;
import com.snt.lib.snt_calendar_chooser.SelectedDateItem;
import com.lanrilia.jypxpt.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 订单列表筛选控件
 */
public class MyOrderListFilterDialog extends LinearLayout {
    private View shadowV;
    private LinearLayout contentLL;

    private TextView startDateTV;
    private TextView endDateTV;

    private EditText orderNumEdit;
    private EditText userInfoEdit;
    private EditText courseNameEdit;

    private Button cancelBtn;
    private Button searchBtn;

    /**
     * getScopeDayChooser builds this on the first date tap, and the same instance is shown on
     * every later tap.
     */
    private CalendarChooser scopeDayChooser;

    private MyOrderListFilterDialogListener listener;

    public void setListener(MyOrderListFilterDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The getters return the live views, so the caller reads the current text of each filter after
     * startFilterSearch fires.
     */
    public TextView getStartDateTV() {
        return startDateTV;
    }

    public TextView getEndDateTV() {
        return endDateTV;
    }

    public EditText getOrderNumEdit() {
        return orderNumEdit;
    }

    public EditText getUserInfoEdit() {
        return userInfoEdit;
    }

    public EditText getCourseNameEdit() {
        return courseNameEdit;
    }

    public MyOrderListFilterDialog(Context context) {
        this(context, null);
    }

    public MyOrderListFilterDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyOrderListFilterDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with no parent and then added as the only child, so this
        // LinearLayout just wraps it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_my_order_list_filter, null);
        addView(view);

        shadowV = findViewById(R.id.v_shadow);
        contentLL = findViewById(R.id.ll_content_filter);
        // The panel starts closed, and show() is needed to display it.
        shadowV.setVisibility(View.GONE);
        contentLL.setVisibility(View.GONE);

        orderNumEdit = findViewById(R.id.edit_order_num);
        userInfoEdit = findViewById(R.id.edit_user_info);
        courseNameEdit = findViewById(R.id.edit_course_name);

        cancelBtn = findViewById(R.id.btn_cancel);
        searchBtn = findViewById(R.id.btn_search);

        startDateTV = findViewById(R.id.tv_filter_start_date);
        endDateTV = findViewById(R.id.tv_filter_end_date);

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

        // Both date fields open the same chooser, because in DAY_SCOPE mode one pick sets the
        // whole range.
        startDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScopeDayChooser().show();
            }
        });

        endDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScopeDayChooser().show();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap neither searches nor closes the panel.
                if (listener != null) {
                    listener.startFilterSearch();
                    dismiss();
                }
            }
        });
    }

    private CalendarChooser getScopeDayChooser() {
        if (scopeDayChooser == null) {
            // Today is both the starting date and the latest allowed date, so no later day can be
            // chosen, and values come out as yyyy-MM-dd text.
            scopeDayChooser = new CalendarChooser.Builder(getContext())
                    .mode(ChooserMode.DAY_SCOPE)
                    .currentDate(Calendar.getInstance())
                    .maxDate(Calendar.getInstance())
                    .tintAlpha(15)
                    .tintColor(Color.parseColor("#1777CB"))
                    .confirmBtnColor(Color.parseColor("#DDBA76"))
                    .valueDateFormat(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                    .resultListener(new ChooseResultListener() {
                        @Override
                        public void choiceResult(SelectedDateItem selectedDateItem) {
                            // One result fills both date fields at once, so the two never come
                            // from separate picks.
                            startDateTV.setText(selectedDateItem.getStartDateValue());
                            endDateTV.setText(selectedDateItem.getEndDateValue());
                        }
                    })
                    .build();
        }
        return scopeDayChooser;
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
        // The shadow's visibility stands for the panel's state, which holds because show and
        // dismiss always change both views together.
        if (shadowV.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * The callback takes no arguments, so it works only together with the getters above.
     */
    public interface MyOrderListFilterDialogListener {
        void startFilterSearch();
    }
}
