/*
 * An ArrayAdapter that uses its list only for the item count. It hands the building of each row
 * view to a PopupSheetCallback.
 */
package com.lanrilia.jypxpt.widgets.popupdialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class PopupSheetAdapter extends ArrayAdapter {
    private PopupSheetCallback callback;

    public PopupSheetAdapter(@NonNull Context context, @NonNull List<?> objects,
                             PopupSheetCallback callback) {
        // Both resource ids are 0 because getView is overridden and ArrayAdapter's default row
        // inflation is never used.
        super(context, 0, 0, objects);
        this.callback = callback;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView,
                        @NonNull ViewGroup parent) {
        // convertView is ignored, so the callback builds a view for each row it is asked for.
        return callback.setupItemView(position);
    }
}
