/*
 * Renders a list of action-sheet entries as plain title rows inside a bottom-sheet dialog. Each
 * row is inflated from one layout with a single view type. Its text comes from the entry's title,
 * and a tap forwards that title together with the dialog to the entry's own callback. The list
 * starts empty. setItems swaps in the caller's list by reference, so the caller must notify the
 * adapter afterwards for the rows to change.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.widgets.ActionsSheet;
import com.lanrilia.jypxpt.widgets.ExpandedBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetRVAdapter extends RecyclerView.Adapter<ActionSheetRVAdapter.MViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private List<ActionsSheet.ActionItem> items;
    private LayoutInflater mLayoutInflater;
    /**
     * Passed to every callback so the handler for a tapped entry can act on the sheet that hosts
     * it.
     */
    private ExpandedBottomSheetDialog sheetDialog;

    public ActionSheetRVAdapter(Context context, ExpandedBottomSheetDialog sheetDialog) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.sheetDialog = sheetDialog;
    }

    public List<ActionsSheet.ActionItem> getItems() {
        return items;
    }

    public void setItems(List<ActionsSheet.ActionItem> items) {
        this.items = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_action_sheet, parent, false);
        MViewHolder viewHolder = new MViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        onBindNormalView(holder, position);
    }

    private void onBindNormalView(MViewHolder holder, int position) {
        ActionsSheet.ActionItem item = items.get(position);
        holder.titleTV.setText(item.getTitle());
        // A fresh listener is set on every bind, so a recycled row always reports the entry now at
        // its position rather than the one it showed before.
        holder.titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.getCallback().actionClick(item.getTitle(), sheetDialog);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;

        public MViewHolder(View view) {
            super(view);
            titleTV = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
