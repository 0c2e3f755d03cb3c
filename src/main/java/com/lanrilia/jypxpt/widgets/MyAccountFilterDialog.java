/*
 * Builds a filter panel that lives inside the page as a LinearLayout, not as a separate window. It
 * inflates its own layout and keeps the shade and content hidden until show() is called. Tapping
 * either date field opens one shared day-range calendar chooser, which is built on first use and
 * writes the chosen start and end values into the two date TextViews. The date texts and the
 * checkable options are exposed through getters, so the caller reads the filter state itself. The
 * search button notifies the listener and then hides the panel.
 */
package com.lanrilia.jypxpt.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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

public class MyAccountFilterDialog extends LinearLayout {
    /**
     * showOrDismiss() checks only this view's visibility to decide whether the panel is open, so
     * show() and dismiss() must always change it together with contentLL.
     */
    private View shadowV;

    private LinearLayout contentLL;

    private Button cancelBtn;
    private Button searchBtn;

    /**
     * Stays null until the first date tap; getScopeDayChooser() then builds it once and reuses it
     * for both date fields.
     */
    private CalendarChooser scopeDayChooser;
    private TextView startDateTV;
    private TextView endDateTV;

    public TextView getStartDateTV() {
        return startDateTV;
    }

    public TextView getEndDateTV() {
        return endDateTV;
    }

    public CheckableTextView getTradeTypeZC() {
        return tradeTypeZC;
    }

    public CheckableTextView getTradeTypeSY() {
        return tradeTypeSY;
    }

    public CheckableTextView getTradeTypeTX() {
        return tradeTypeTX;
    }

    public CheckableTextView getPayTypeBuyCourse() {
        return payTypeBuyCourse;
    }

    public CheckableTextView getPayTypeXS() {
        return payTypeXS;
    }

    /**
     * These are looked up from the inflated layout in init() and never read here; callers check
     * them through the getters above.
     */
    private CheckableTextView tradeTypeZC;
    private CheckableTextView tradeTypeSY;
    private CheckableTextView tradeTypeTX;
    private CheckableTextView payTypeBuyCourse;
    private CheckableTextView payTypeXS;

    private MyAccountFilterDialogListener listener;

    public void setListener(MyAccountFilterDialogListener listener) {
        this.listener = listener;
    }

    public MyAccountFilterDialog(Context context) {
        this(context, null);
    }

    public MyAccountFilterDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyAccountFilterDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with no parent and then added as this view's only child, so the
        // findViewById calls below search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_my_account_filter, null);
        addView(view);

        shadowV = findViewById(R.id.v_shadow);
        contentLL = findViewById(R.id.ll_content_filter);

        // The panel starts hidden; nothing appears until show() or showOrDismiss() is called.
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);

        cancelBtn = findViewById(R.id.btn_cancel);
        searchBtn = findViewById(R.id.btn_search);

        startDateTV = findViewById(R.id.tv_filter_start_date);
        endDateTV = findViewById(R.id.tv_filter_end_date);

        shadowV.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel closes only when the finger lifts on the shade, and returning false
                // leaves the touch unconsumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return false;
            }
        });

        // Both date fields open the same range chooser, because a single pick fills in both the
        // start and the end.
        startDateTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getScopeDayChooser().show();
            }
        });

        endDateTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getScopeDayChooser().show();
            }
        });

        tradeTypeZC = findViewById(R.id.trade_type_zc_check);
        tradeTypeSY = findViewById(R.id.trade_type_sy_check);
        tradeTypeTX = findViewById(R.id.trade_type_tx_check);
        payTypeBuyCourse = findViewById(R.id.pay_type_buy_course_check);
        payTypeXS = findViewById(R.id.pay_type_xs_check);

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() sits inside the null check, so with no listener set the search button
                // does nothing and the panel stays open.
                if (listener != null) {
                    listener.startFilterSearch();
                    dismiss();
                }
            }
        });
    }

    private CalendarChooser getScopeDayChooser() {
        if (scopeDayChooser == null) {
            // The current and maximum dates are read from the clock only when the chooser is first
            // built, and the instance is cached, so they are not refreshed later.
            CalendarChooser.Builder builder = new CalendarChooser.Builder(getContext())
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
                            // These texts are the only place the chosen range is kept; callers
                            // read it back through getStartDateTV() and getEndDateTV().
                            startDateTV.setText(selectedDateItem.getStartDateValue());
                            endDateTV.setText(selectedDateItem.getEndDateValue());
                        }
                    });
            scopeDayChooser = builder.build();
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
        if (shadowV.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * This callback passes no data, so the implementer must read the dates and options through the
     * getters before the panel is reused.
     */
    public interface MyAccountFilterDialogListener{
        void startFilterSearch();
    }
}
