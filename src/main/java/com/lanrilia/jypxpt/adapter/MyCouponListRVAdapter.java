/*
 * Shows a user's coupons as RecyclerView rows with optional paging. A footer row can follow the
 * items, and binding one of the last three rows or tapping the footer sends one load request to
 * OnFooterViewClickListener. The isLoading flag blocks further requests until finishLoad or
 * setUseFooter clears it. Each row shows the coupon name and a status label derived from its
 * use-status code. Tapping the row opens CourseDetailActivity for the coupon's course, and a click
 * on the inner content view reports the coupon id to an RVItemEventListener.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.MyCouponItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.ui.activity.mine.CourseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListRVAdapter extends RecyclerView.Adapter<MyCouponListRVAdapter.MViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<MyCouponItem> items;
    private Activity mActivity;

    private final static int TYPE_FOOTER = -1;
    private final static int TYPE_NORMAL = 0;

    /**
     * Paging guard shared with the footer holder; it is set before the listener is called so no
     * second request is issued while one is pending.
     */
    private boolean isLoading;
    private boolean useFooter;

    private OnFooterViewClickListener onFooterViewClickListener;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    public void finishLoad() {
        this.isLoading = false;
    }

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Clears any pending load before switching the footer, so paging restarts with no request in
     * flight.
     */
    public void setUseFooter(boolean useFooter) {
        this.finishLoad();
        this.useFooter = useFooter;
    }

    public MyCouponListRVAdapter(Activity activity, MyCouponListRVAdapter.RVItemEventListener rvItemEventListener) {
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        this.mActivity = activity;
        this.rvItemEventListener = rvItemEventListener;
    }

    public List<MyCouponItem> getItems() {
        return items;
    }

    /**
     * Swaps the list reference only; the caller must notify the RecyclerView itself.
     */
    public void setItems(List<MyCouponItem> items) {
        this.items = items;
    }

    @Override
    public MyCouponListRVAdapter.MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only two layouts exist: the footer and the coupon row, which every non-footer type
        // receives.
        if (viewType == TYPE_FOOTER) {
            View itemView = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new MyCouponListRVAdapter.FooterViewHolder(itemView);
        }
        View itemView = mLayoutInflater.inflate(R.layout.item_my_coupon_list, parent, false);
        return new MyCouponListRVAdapter.MViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyCouponListRVAdapter.MViewHolder holder, int position) {
        // With the footer on, position items.size() is the footer; with 4 items that is position
        // 4.
        if (useFooter) {
            if (position >= items.size()) {
                onBindFootView(holder, position);
            } else {
                onBindNormalView(holder, position);
            }
        } else {
            onBindNormalView(holder, position);
        }
    }

    private void onBindFootView(MyCouponListRVAdapter.MViewHolder holder, int position) {
        MyCouponListRVAdapter.FooterViewHolder footerViewHolder = (MyCouponListRVAdapter.FooterViewHolder) holder;

        if (onFooterViewClickListener != null) {
            footerViewHolder.onFooterViewClickListener = onFooterViewClickListener;
        }
        footerViewHolder.adapter = this;
        // While a load is pending the footer shows a spinner and "loading more"; otherwise it
        // hides the spinner and prompts the user to tap to load more.
        if (isLoading) {
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            footerViewHolder.titleView.setText("正在加载更多...");
        } else {
            footerViewHolder.progressBar.setVisibility(View.GONE);
            footerViewHolder.titleView.setText("点击加载更多");
        }
    }

    private void onBindNormalView(MyCouponListRVAdapter.MViewHolder holder, int position) {
        // Prefetch: with 20 items, binding position 17 gives 20 - 17 = 3 < 4 and requests the next
        // page. isLoading then stays true until finishLoad.
        if (useFooter && !isLoading && items.size() - position < 4) {
            isLoading = true;
            if (onFooterViewClickListener != null) {
                onFooterViewClickListener.onFooterViewClick(this);
            }
        }

        final MyCouponItem item = items.get(position);
        holder.couponNameTV.setText(item.getCouponName());

        // Use status is a string code: "1" shows used, "2" shows expired, and anything else,
        // including null, shows unused in the primary color.
        if ("1".equals(item.getUseStatus())) {
            holder.useStatusTV.setText("已使用");
            holder.useStatusTV.setTextColor(Color.parseColor("#999999"));
        } else if ("2".equals(item.getUseStatus())) {
            holder.useStatusTV.setText("已过期");
            holder.useStatusTV.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.useStatusTV.setText("未使用");
            holder.useStatusTV.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        }

        holder.couponId = item.getCouponId();

        // A new listener is attached on each bind and captures this row's item. The course id is
        // parsed as an int, so a null or non-numeric value throws NumberFormatException on tap.
        // Detail type 1 is passed with it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, Integer.parseInt(item.getCourseId()));
                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
                Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so 4 items report 5.
        if (useFooter) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-footer position maps to TYPE_NORMAL, regardless of the coupon.
        if (useFooter) {
            if (position >= items.size()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            return TYPE_NORMAL;
        }
    }

    private MyCouponListRVAdapter.RVItemEventListener rvItemEventListener;

    /**
     * couponId is refreshed by each bind, so the content click set in the constructor reports the
     * coupon currently shown.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        String couponId;

        TextView couponNameTV;
        TextView useStatusTV;

        public MViewHolder(View itemView) {
            super(itemView);

            couponNameTV = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            useStatusTV = (TextView) itemView.findViewById(R.id.tv_use_status);

            //响应事件处理
            itemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.couponItemClick(couponId);
                    }
                }
            });
        }
    }

    public interface RVItemEventListener {
        void couponItemClick(String couponId);
    }

    /**
     * Footer row. It extends MViewHolder so the adapter's single holder type covers it, and it
     * handles its own taps.
     */
    public class FooterViewHolder extends MyCouponListRVAdapter.MViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView titleView;

        OnFooterViewClickListener onFooterViewClickListener;
        MyCouponListRVAdapter adapter;
        boolean isLoading;

        FooterViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progress);
            titleView = itemView.findViewById(R.id.txt_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Checks the adapter's flag, not this holder's isLoading field, so taps are ignored
            // while any request is pending.
            if (onFooterViewClickListener != null && !adapter.isLoading) {
                adapter.isLoading = true;
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }
    }
}
