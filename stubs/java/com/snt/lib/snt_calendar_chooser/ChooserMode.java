// Stand-in for the snt calendar chooser (com.snt.lib.snt_calendar_chooser.ChooserMode), written from the app's callers.
package com.snt.lib.snt_calendar_chooser;

/** What the chooser picks: DAY_SCOPE is a range of days, a start day and an end day. */
public enum ChooserMode {
    DAY_SCOPE
}
