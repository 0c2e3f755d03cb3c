package com.lanrilia.jypxpt.widgets.popupdialog;

import android.content.Context;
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
        setModal(true);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.itemClicked(PopupSheet.this, position);
            }
        });
    }
}
