// Stand-in for the snt calendar chooser (com.snt.lib.snt_calendar_chooser.ChooseResultListener), written from the app's callers.
package com.snt.lib.snt_calendar_chooser;

public interface ChooseResultListener {
    void choiceResult(SelectedDateItem selectedDateItem);
}
