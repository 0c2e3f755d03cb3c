/*
 * A ListPopupWindow under an anchor view whose rows are built by an adapter from the data list and
 * the callback, and whose clicks go back to that callback.
 */
package com.lanrilia.jypxpt.widgets.popupdialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 锚定在 anchor 下方的下拉选择列表，行由 callback 生成，点击交给 callback
 */
public class PopupSheet extends ListPopupWindow {

    public PopupSheet(Context context, View anchor, List<?> datas, final PopupSheetCallback callback, int width) {
        super(context);
        setAnchorView(anchor);
        setAdapter(new PopupSheetAdapter(context, datas, callback));
        setWidth(width);
        // A modal popup takes touch focus, so a touch outside dismisses it instead of reaching the
        // screen behind it.
        setModal(true);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback receives the sheet itself, so it can dismiss it, and the row
                // position, which is an index into datas.
                callback.itemClicked(PopupSheet.this, position);
            }
        });
    }

    /**
     * 同上，列表背景为 background 资源
     */
    public PopupSheet(Context context, View anchor, List<?> datas, PopupSheetCallback callback, int width, int background) {
        this(context, anchor, datas, callback, width);
        // The background is set after the main constructor has finished setting up the popup.
        setBackgroundDrawable(ContextCompat.getDrawable(context, background));
    }
}
