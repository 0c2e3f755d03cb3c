// Stand-in for the snt calendar chooser (com.snt.lib.snt_calendar_chooser.SelectedDateItem), written from the app's callers.
package com.snt.lib.snt_calendar_chooser;

import java.text.DateFormat;
import java.util.Calendar;

/** The chosen range, as calendars and as text in the chooser's value format. */
public class SelectedDateItem {

    private final Calendar startDate;
    private final Calendar endDate;
    private final DateFormat format;

    SelectedDateItem(Calendar startDate, Calendar endDate, DateFormat format) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.format = format;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public String getStartDateValue() {
        return startDate == null ? "" : format.format(startDate.getTime());
    }

    public String getEndDateValue() {
        return endDate == null ? "" : format.format(endDate.getTime());
    }
}
