// Stand-in for the snt calendar chooser (com.snt.lib.snt_calendar_chooser.CalendarChooser), written from the app's callers.
package com.snt.lib.snt_calendar_chooser;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a range of days with the platform's date picker dialog: first the start day, then the
 * end day (not before the start), within the min and max dates; the range goes to the result
 * listener. A range preset in the builder counts as chosen and is reported when it is built.
 */
public class CalendarChooser {

    private final Builder builder;
    private Calendar start;
    private Calendar end;

    private CalendarChooser(Builder builder) {
        this.builder = builder;
        this.start = builder.selectStartDate;
        this.end = builder.selectEndDate;
    }

    /** The day the chooser opens on when nothing is chosen yet. */
    public Calendar currentDate() {
        return builder.currentDate;
    }

    public void show() {
        pick("开始日期", start != null ? start : builder.currentDate, builder.minDate, new Picked() {
            @Override
            public void on(final Calendar chosenStart) {
                Calendar from = end != null && !end.before(chosenStart) ? end : chosenStart;
                pick("结束日期", from, chosenStart, new Picked() {
                    @Override
                    public void on(Calendar chosenEnd) {
                        start = chosenStart;
                        end = chosenEnd;
                        report();
                    }
                });
            }
        });
    }

    private void report() {
        if (builder.resultListener != null) {
            builder.resultListener.choiceResult(new SelectedDateItem(start, end, builder.valueDateFormat));
        }
    }

    private interface Picked {
        void on(Calendar day);
    }

    private void pick(String title, Calendar shown, Calendar min, final Picked picked) {
        Calendar day = shown == null ? Calendar.getInstance() : shown;
        DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                picked.on(chosen);
            }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        DatePicker picker = dialog.getDatePicker();
        if (min != null) {
            picker.setMinDate(min.getTimeInMillis());
        }
        if (builder.maxDate != null) {
            picker.setMaxDate(builder.maxDate.getTimeInMillis());
        }
        if (builder.tintColor != null) {
            int alpha = Math.round(builder.tintAlpha * 255 / 100f);
            picker.setBackgroundColor(Color.argb(alpha, Color.red(builder.tintColor),
                    Color.green(builder.tintColor), Color.blue(builder.tintColor)));
        }
        dialog.show();
        if (builder.confirmBtnColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.confirmBtnColor);
        }
    }

    public static class Builder {

        private final Context context;
        private ChooserMode mode = ChooserMode.DAY_SCOPE;
        private DateFormat valueDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        private Calendar currentDate = Calendar.getInstance();
        private Calendar selectStartDate;
        private Calendar selectEndDate;
        private Calendar minDate;
        private Calendar maxDate;
        private int tintAlpha = 100;
        private Integer tintColor;
        private Integer confirmBtnColor;
        private ChooseResultListener resultListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder mode(ChooserMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder valueDateFormat(DateFormat valueDateFormat) {
            this.valueDateFormat = valueDateFormat;
            return this;
        }

        public Builder currentDate(Calendar currentDate) {
            this.currentDate = currentDate;
            return this;
        }

        public Builder selectStartDate(Calendar selectStartDate) {
            this.selectStartDate = selectStartDate;
            return this;
        }

        public Builder selectEndDate(Calendar selectEndDate) {
            this.selectEndDate = selectEndDate;
            return this;
        }

        public Builder minDate(Calendar minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder maxDate(Calendar maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        /** How strongly (0-100) the tint colour shows behind the picker. */
        public Builder tintAlpha(int tintAlpha) {
            this.tintAlpha = tintAlpha;
            return this;
        }

        public Builder tintColor(int tintColor) {
            this.tintColor = tintColor;
            return this;
        }

        public Builder confirmBtnColor(int confirmBtnColor) {
            this.confirmBtnColor = confirmBtnColor;
            return this;
        }

        public Builder resultListener(ChooseResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public CalendarChooser build() {
            CalendarChooser chooser = new CalendarChooser(this);
            if (selectStartDate != null && selectEndDate != null) {
                chooser.report();
            }
            return chooser;
        }
    }
}
