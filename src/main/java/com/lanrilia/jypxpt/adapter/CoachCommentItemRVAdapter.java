/*
 * Shows comment labels as checkable chips and records which label names the user has checked, with
 * at most three checked at once. Rows come from the label list passed to setItems. When useFooter
 * is on, one extra footer row follows the items and shows the load-more state. A load request
 * fires either when a row near the end is bound or when the footer is tapped. Both paths check and
 * set isLoading, which only finishLoad or setUseFooter clears, so one request runs at a time.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.Lable;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.widgets.CheckableTextView;

import java.util.ArrayList;
import java.util.List;

public class CoachCommentItemRVAdapter extends RecyclerView.Adapter<CoachCommentItemRVAdapter.MViewHolder> {
    private List<Lable.Lableitem> items;
    private LayoutInflater mLayoutInflater;
    private RVItemEventListener rvItemEventListener;

    /**
     * Names of the checked labels, in the order they were checked; a name is never added twice
     * because adding is skipped when it is already present.
     */
    private List<String> selectItems = new ArrayList<>();
    private OnFooterViewClickListener onFooterViewClickListener;
    public List<String> getSelectItems() {
        return selectItems;
    }

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    /**
     * Set to true whenever a load is requested, by prefetch or by a footer tap, and cleared only
     * here in finishLoad or through setUseFooter, so the caller must call finishLoad after each
     * load or no further load fires.
     */
    private boolean isLoading; //是否正在加载

    public void finishLoad(){
        isLoading=false;
    }

    private boolean useFooter;

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Clears isLoading before changing the mode, so turning the footer on always starts with the
     * footer showing its tap-to-load text.
     */
    public void setUseFooter(boolean b){
        this.finishLoad();
        this.useFooter = b;
    }
    public interface RVItemEventListener {
        void itemClick(String coachId , String coachName);
    }

    private Activity mActivity;



    public CoachCommentItemRVAdapter(Activity activity, RVItemEventListener listener) {
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        this.mActivity = activity;
        this.rvItemEventListener = listener;
    }

    public List<Lable.Lableitem> getItems() {
        return items;
    }

    /**
     * Keeps the given list reference rather than copying it, then redraws every row; later changes
     * to that same list appear only after another notify call.
     */
    public void setItems(List<Lable.Lableitem>  items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Footer rows use view type -1 and label rows use 0; getItemViewType and onCreateViewHolder
     * must agree on these values.
     */
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NORMAL = 0;

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_FOOTER){
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.layout_coach_comment_item, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        // With the footer on, the position equal to items.size() is the footer: three items give
        // label rows 0 to 2 and the footer at 3, and an empty list gives a single footer at 0.
        if(useFooter){
            if(position>=items.size()){
                onBindFootView(holder,position);
                return;
            }
            this.onBindNormalView(holder,position);
            return;
        }
        this.onBindNormalView(holder,position);
    }

    /**
     * The listener is copied into the holder only when one is set, so otherwise the holder keeps
     * any listener it got before; the spinner and text reflect isLoading at bind time, so the
     * footer must be rebound to change them.
     */
    private void onBindFootView(MViewHolder holder, int position) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        if(onFooterViewClickListener!=null){
            viewHolder.onFooterViewClickListener = this.onFooterViewClickListener;
        }
        viewHolder.adapter = this;
        if (isLoading){
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText("正在加载更多...");
        }else{
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.titleView.setText("点击加载更多");
        }
    }

    private void onBindNormalView(MViewHolder holder, int position) {
        if(useFooter){
            int i = items.size();
            // Prefetches when the bound row is within three of the end: with 10 items, position 7
            // gives 10-7=3 and fires, while position 6 gives 4 and does not. isLoading is set even
            // without a listener, so nothing fires again until finishLoad.
            if(!isLoading && i-position<4){
                isLoading=true;
                if(onFooterViewClickListener!=null){
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }
        final Lable.Lableitem item = items.get(position);
        holder.itemNameTV.setText(item.getName());
        // Overwrites the view's id with the label's id on each bind, so after binding the view no
        // longer carries the id it was found by.
        holder.itemNameTV.setId(item.getId());
        // A new listener is attached on every bind, and it writes to the adapter-wide selectItems
        // list, so selection is kept by label name rather than by row.
        holder.itemNameTV.setValueChangedListener(new CheckableTextView.CheckValueChangedListener() {
            @Override
            public void checkValueChanged(String commentId, String commentName, boolean isCheck) {
                if (isCheck && !selectItems.contains(commentName)) {
                    selectItems.add(commentName);
                } else if (!isCheck && selectItems.contains(commentName)) {
                    selectItems.remove(commentName);
                }
            }

            @Override
            public boolean disableCheck() {
                // Reports true once three names are held, the cap on checked labels.
                return selectItems.size()>=3;
            }
        });
    }

    @Override
    public int getItemCount() {
        return useFooter?items.size()+1:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(useFooter){
            if(position>=items.size())return TYPE_FOOTER;
            return TYPE_NORMAL;
        }
        return TYPE_NORMAL;
    }

    /**
     * Holder for a label row; the footer holder extends it, so these lookups and the click setup
     * also run against the footer layout.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {

        CheckableTextView itemNameTV;

        public MViewHolder(View itemView) {
            super(itemView);
            this.itemNameTV = (CheckableTextView) itemView.findViewById(R.id.tv_item_name);
            itemNameTV.setRoundBG(true);



            itemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                    }
                }
            });
        }
    }

    /**
     * Footer row holder; a tap requests a load only when a listener has been assigned and the
     * adapter is not already loading, and it sets the adapter's flag first so repeated taps are
     * ignored until finishLoad.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener{
        ProgressBar progressBar;
        TextView titleView;
        CoachCommentItemRVAdapter adapter;
        boolean isLoading;
        OnFooterViewClickListener onFooterViewClickListener;
        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onFooterViewClickListener!=null&&!CoachCommentItemRVAdapter.this.isLoading){
                CoachCommentItemRVAdapter.this.isLoading=true;
                this.onFooterViewClickListener.onFooterViewClick(this.adapter);
            }
        }
    }
}
