/*
 * Shows a bottom sheet with a cancel button and a RecyclerView list of actions. Callers construct
 * it and add ActionItem entries, each pairing a title with a SheetCallback. The adapter, which is
 * given the sheet itself, renders those entries.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.ActionSheetRVAdapter;

import java.util.ArrayList;

public class ActionsSheet extends ExpandedBottomSheetDialog {

    private ActionSheetRVAdapter rvAdapter;

    public ActionsSheet(@NonNull Context context) {
        super(context);
        // The content view has to be set before the findViewById calls below, which search the
        // inflated layout.
        setContentView(R.layout.layout_actions_sheet);

        TextView cancel = (TextView) findViewById(R.id.txt_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rvActions = (RecyclerView) findViewById(R.id.rv_actions);
        rvActions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAdapter = new ActionSheetRVAdapter(getContext(), this);
        // The adapter starts with an empty mutable list, and addAction appends to that list.
        rvAdapter.setItems(new ArrayList<ActionItem>());
        rvActions.setAdapter(rvAdapter);
    }

    public void addAction(ActionItem item) {
        // Appends to the list the adapter already holds, and no change notification is sent from
        // here.
        rvAdapter.getItems().add(item);
    }

    public static class ActionItem {

        public ActionItem(String title, SheetCallback callback) {
            this.title = title;
            this.callback = callback;
        }

        private String title;
        private SheetCallback callback;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public SheetCallback getCallback() {
            return callback;
        }

        public void setCallback(SheetCallback callback) {
            this.callback = callback;
        }
    }

    public interface SheetCallback {
        /**
         * The handler receives the clicked title and the sheet it came from.
         */
        void actionClick(String title, ExpandedBottomSheetDialog sheet);
    }


}
