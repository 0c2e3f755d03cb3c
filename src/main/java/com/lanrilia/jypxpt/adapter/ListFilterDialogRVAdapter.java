/*
 * Lists filter options in a RecyclerView where only the row at sPosition shows a checked checkbox
 * image and the rest show unchecked. The caller fills the list through setItems and marks a
 * selection with setsPosition. Neither setter calls a notify method, so visible rows change only
 * when the caller refreshes the adapter. Taps on a row go to the RVItemEventListener given at
 * construction, with the bound FilterItem and its position; the adapter never changes the
 * selection on its own.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.widgets.ListFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class ListFilterDialogRVAdapter  extends RecyclerView.Adapter<ListFilterDialogRVAdapter.MViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * View type that makes onCreateViewHolder inflate item_footer and build a FooterViewHolder
     * instead of a normal row.
     */
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NORMAL = 0;
    private RVItemEventListener rvItemEventListener;

    private List<ListFilterDialog.FilterItem> items;
    private OnFooterViewClickListener onFooterViewClickListener;

    /**
     * Adapter position of the selected row; the default -1 matches no position, so every row
     * starts unchecked.
     */
    private int sPosition = -1;
    public void setsPosition(int sPosition) {
        this.sPosition = sPosition;
    }

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    public List<ListFilterDialog.FilterItem> getItems() {
        return items;
    }

    /**
     * Keeps the list by reference without copying or notifying; getItemCount calls size() on it,
     * so it must not be null.
     */
    public void setItems(List<ListFilterDialog.FilterItem> items) {
        this.items = items;
    }
    /**
     * Starts with an empty list so getItemCount returns 0 before setItems is called.
     */
    public ListFilterDialogRVAdapter(Context mContext, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.items = new ArrayList<>();
        this.mContext = mContext;
        this.rvItemEventListener = rvItemEventListener;
    }

    @Override
    public ListFilterDialogRVAdapter.MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FooterViewHolder subclasses MViewHolder, so either branch fits the adapter's holder
        // type.
        if(viewType==TYPE_FOOTER){
            View itemView = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(itemView);
        }else{
            View itemView;
            itemView = mLayoutInflater.inflate(R.layout.item_list_filter_dialog, parent, false);
            return new MViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(ListFilterDialogRVAdapter.MViewHolder holder, int position) {

        onBindNormalView(holder,position);
    }


    /**
     * Refreshes the title and checkbox image, then stores the item and position on the holder so
     * its click listener reports the values from the latest bind rather than from when the holder
     * was created. Example: with sPosition 2, row 2 gets checkbox_checked_bg and rows 0, 1 and 3
     * get checkbox_unchecked_bg.
     */
    private void onBindNormalView(ListFilterDialogRVAdapter.MViewHolder holder, int position) {
        ListFilterDialog.FilterItem item = items.get(position);
        holder.titleTV.setText(item.getName());
        if(position==sPosition){
            holder.checkboxIV.setImageResource(R.drawable.checkbox_checked_bg);
        } else {
            holder.checkboxIV.setImageResource(R.drawable.checkbox_unchecked_bg);
        }

        holder.item = item;
        holder.position = position;
    }

    @Override
    public int getItemCount() {
            return items.size();
    }




    @Override
    public int getItemViewType(int position) {

        return TYPE_NORMAL;
    }

    /**
     * Holder for normal rows; its click listener is set once in the constructor and reads the item
     * and position fields at click time, which onBindNormalView overwrites each time the holder is
     * reused.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        int position;
        ListFilterDialog.FilterItem item;
        ImageView checkboxIV;
        TextView titleTV;
        public MViewHolder(View itemView) {
            super(itemView);
            titleTV=(TextView) itemView.findViewById(R.id.tv_title);

            checkboxIV=(ImageView)itemView.findViewById(R.id.iv_checkbox);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored.
                    if(rvItemEventListener!=null){
                        rvItemEventListener.itemClick(item,position);
                    }

                }
            });
        }
    }

    /**
     * Footer holder that forwards a tap to its onFooterViewClickListener with its adapter field,
     * but only while a listener is set and isLoading is false.
     */
    public class FooterViewHolder extends ListFilterDialogRVAdapter.MViewHolder implements View.OnClickListener{
        TextView titleView;
        ListFilterDialogRVAdapter adapter;
        OnFooterViewClickListener onFooterViewClickListener;
        boolean isLoading;


        ProgressBar progressBar;

        FooterViewHolder(View view) {
            super(view);
            progressBar=(ProgressBar) view.findViewById(R.id.progress);
            titleView = (TextView) view.findViewById(R.id.txt_title);
            // Replaces the row-click listener that the MViewHolder constructor attached, so footer
            // taps never reach RVItemEventListener.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null != onFooterViewClickListener && !isLoading) {
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }


    }

    /**
     * Callback for row taps, receiving the FilterItem bound to the tapped row and that row's
     * adapter position.
     */
    public interface RVItemEventListener{
        void itemClick(ListFilterDialog.FilterItem protocol, int location);

    }
}
