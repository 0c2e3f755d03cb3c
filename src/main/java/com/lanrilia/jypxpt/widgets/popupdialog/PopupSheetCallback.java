/*
 * Lets the caller build each popup row and respond to clicks on it.
 */
package com.lanrilia.jypxpt.widgets.popupdialog;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;

public interface PopupSheetCallback {
    View setupItemView(int position);
    /**
     * Receives the popup itself so the handler can dismiss it.
     */
    void itemClicked(final ListPopupWindow dialog, int position);
}
