/*
 * Lists coupons by name with a listed or unlisted status label and passes the tapped coupon item
 * to the listener. When useFooter is on, one footer row after the items shows the load-more state.
 * A load request fires when a row within three of the end is bound, or when the footer is tapped.
 * Both paths check and set isLoading, which stays true until the caller calls finishLoad, so only
 * one request runs at a time.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.CouponItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class CouponManagerListRVAdapter extends RecyclerView.Adapter<CouponManagerListRVAdapter.MViewHolder> {
    private List<CouponItem> items;
    private LayoutInflater mLayoutInflater;
    private RVItemEventListener rvItemEventListener;
    private OnFooterViewClickListener onFooterViewClickListener;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    /**
     * Set when any load is requested and cleared only by finishLoad or setUseFooter; the footer
     * holder reaches it through its adapter field.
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
     * Clears isLoading before changing the mode, so an enabled footer begins in its tap-to-load
     * state.
     */
    public void setUseFooter(boolean b){
        this.finishLoad();
        this.useFooter = b;
    }

    public interface RVItemEventListener {
        void itemClick(CouponItem item);
    }

    private Activity mActivity;

    public CouponManagerListRVAdapter(Activity activity, RVItemEventListener listener) {
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        this.mActivity = activity;
        this.rvItemEventListener = listener;
    }

    public List<CouponItem> getItems() {
        return items;
    }

    /**
     * Only replaces the list reference with no notify call, so the caller must notify the adapter
     * afterwards for the rows to change.
     */
    public void setItems(List<CouponItem> items) {
        this.items = items;
    }

    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NORMAL = 0;

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_FOOTER){
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.item_coupon_manager_list, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        // Positions at or beyond items.size() belong to the footer; an empty list with the footer
        // on gives a count of 1 and a footer at position 0.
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
     * The holder gets the listener only when one is set, plus this adapter for the loading flag;
     * the spinner and label reflect isLoading only as of this bind.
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
            // Prefetch rule: with 20 items, binding position 17 gives 20-17=3 and fires, while
            // position 16 gives 4 and does not; the flag is set even with no listener, which
            // blocks later triggers until finishLoad.
            if(!isLoading && i-position<4){
                isLoading=true;
                if(onFooterViewClickListener!=null){
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }
        CouponItem item = items.get(position);
        holder.nameTV.setText(item.getName());
        // Only status "2" shows the listed label; every other value, including null, shows the
        // unlisted label.
        if("2".equals(item.getStatus())){
            holder.statusTV.setText("已上架");
        }else{
            holder.statusTV.setText("已下架");
        }
        // Kept on the holder so the tap listener set in the constructor passes the coupon bound
        // most recently.
        holder.item = item;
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
     * Holder for a coupon row; the footer holder extends it, so this constructor also runs its
     * lookups against the footer layout.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV, statusTV;
        CouponItem item;

        public MViewHolder(View itemView) {
            super(itemView);
            this.nameTV = (TextView) itemView.findViewById(R.id.tv_name);
            this.statusTV = (TextView) itemView.findViewById(R.id.tv_status);
            ((LinearLayout) itemView.findViewById(R.id.ll_content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.itemClick(item);
                    }
                }
            });
        }
    }

    /**
     * Footer row holder; a tap starts a load only when a listener was assigned and the bound
     * adapter is not already loading.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener{
        ProgressBar progressBar;
        TextView titleView;
        CouponManagerListRVAdapter adapter;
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
            // Setting the adapter's flag before the callback makes repeated taps do nothing until
            // finishLoad.
            if(onFooterViewClickListener!=null&&!this.adapter.isLoading){
                this.adapter.isLoading=true;
                this.onFooterViewClickListener.onFooterViewClick(this.adapter);
            }
        }
    }
}
