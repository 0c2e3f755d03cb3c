/*
 * Shows course coupons in a RecyclerView with an optional paging footer and lets the user pick at
 * most one coupon to apply against an amount. Coupons whose status is "1" show a round checkbox
 * and are picked by tapping the row; any other coupon shows a claim button that hands its id to
 * RVItemEventListener. A coupon whose threshold is above the amount set through setAmount is shown
 * greyed with a reason, and tapping it shows that reason as a toast instead of picking it. The
 * footer tap and the near-end trigger in onBindNormalView share isLoading, so one page request is
 * in flight until finishLoad or setUseFooter clears it.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.CourseCouponItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCouponListRVAdapter extends RecyclerView.Adapter<ChoiceCouponListRVAdapter.MViewHolder> {
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NORMAL = 0;
    private RVItemEventListener rvItemEventListener;
    private LayoutInflater mLayoutInflater;
    private List<CourseCouponItem> items;
    private Activity mActivity;

    private boolean isLoading;
    private boolean useFooter;

    /**
     * Amount compared against each coupon's threshold; it is 0 until setAmount is called, so
     * before that only coupons with a threshold of 0 or less are usable.
     */
    private double amount;
    private OnFooterViewClickListener onFooterViewClickListener;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public CourseCouponItem getSelectItem() {
        return selectItem;
    }

    /**
     * Does not refresh the list; the checkboxes change on the next bind.
     */
    public void setSelectItem(CourseCouponItem selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * The single picked coupon, matched to rows by id; null means nothing is picked.
     */
    private CourseCouponItem selectItem;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    public void finishLoad() {
        isLoading = false;
    }

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Also clears the loading flag, so switching the footer on or off lets paging requests fire
     * again.
     */
    public void setUseFooter(boolean useFooter) {
        finishLoad();
        this.useFooter = useFooter;
    }

    public ChoiceCouponListRVAdapter(Activity activity, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
        mActivity = activity;
        this.rvItemEventListener = rvItemEventListener;
    }

    public List<CourseCouponItem> getItems() {
        return items;
    }

    public void setItems(List<CourseCouponItem> items) {
        this.items = items;
    }

    @Override
    public ChoiceCouponListRVAdapter.MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footView = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new ChoiceCouponListRVAdapter.FooterViewHolder(footView);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_choice_coupon_list, parent, false);
            return new ChoiceCouponListRVAdapter.MViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ChoiceCouponListRVAdapter.MViewHolder holder, int position) {
        if (useFooter) {
            // Positions at or past items.size() are the footer: with 8 coupons, position 8 is the
            // footer.
            if (position >= items.size()) {
                onBindFootView(holder, position);
            } else {
                onBindNormalView(holder, position);
            }
        } else {
            onBindNormalView(holder, position);
        }
    }

    private void onBindFootView(ChoiceCouponListRVAdapter.MViewHolder viewHolder, int position) {
        ChoiceCouponListRVAdapter.FooterViewHolder holder = (ChoiceCouponListRVAdapter.FooterViewHolder) viewHolder;
        if (onFooterViewClickListener != null) {
            holder.onFooterViewClickListener = onFooterViewClickListener;
        }
        holder.adapter = this;
        // Spinner and loading text while a request is in flight, otherwise a tap-to-load prompt.
        if (isLoading) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.titleView.setText("正在加载更多...");
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.titleView.setText("点击加载更多");
        }
    }

    private void onBindNormalView(ChoiceCouponListRVAdapter.MViewHolder holder, int position) {
        // Request the next page when binding one of the last items
        if (useFooter) {
            // Worked example: with 12 coupons, binding position 9 gives 12 - 9 = 3 < 4 and raises
            // one request; isLoading then blocks repeats until finishLoad.
            if (!isLoading && items.size() - position < 4) {
                isLoading = true;
                if (onFooterViewClickListener != null) {
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }
        CourseCouponItem item = items.get(position);

        holder.couponNameTV.setText(item.getName());
        // Validity range on two lines: the start, then a line beginning with "~ " and the end.
        holder.couponLimitDateTV.setText(item.getStartTime() + "\n~ " + item.getEndTime());
        // Status "1" coupons show the already tag and a checkbox and can be picked; any other
        // status, null included, shows the claim button instead.
        if ("1".equals(item.getStatus())) {
            holder.alreadyTagIV.setVisibility(View.VISIBLE);
            holder.getCouponBtn.setVisibility(View.GONE);
            holder.checkboxIV.setVisibility(View.VISIBLE);
            // Compared by id, so the pick still matches when the list holds different objects with
            // the same id.
            if (selectItem != null && selectItem.getId().equals(item.getId())) {
                holder.checkboxIV.setImageResource(R.drawable.checkbox_round_checked_bg);
            } else {
                holder.checkboxIV.setImageResource(R.drawable.checkbox_round_unchecked_bg);
            }
            // Worked example: with amount 100, a coupon with threshold 100 passes (100 <= 100) and
            // stays white, while one with threshold 120 turns grey with the reason shown.
            if (item.getFullAmount() <= amount) {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.disableTV.setVisibility(View.GONE);
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                holder.disableTV.setVisibility(View.VISIBLE);
                holder.disableTV.setText("不可用：不满足金额");
            }
        } else {
            holder.alreadyTagIV.setVisibility(View.GONE);
            holder.getCouponBtn.setVisibility(View.VISIBLE);
            holder.checkboxIV.setVisibility(View.GONE);
            // Resets the styling a recycled view may still carry from a greyed row.
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.disableTV.setVisibility(View.GONE);
        }
        // Text built from the threshold and the reduction amount.
        holder.couponDescTV.setText("满" + item.getFullAmount() + "减" + item.getReduceAmount());
        // Cached on the holder for the click handlers set up in its constructor.
        holder.couponId = item.getId();
        holder.status = item.getStatus();
        holder.item = item;
    }

    @Override
    public int getItemCount() {
        return useFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (useFooter) {
            if (position >= items.size()) {
                return TYPE_FOOTER;
            }
            return TYPE_NORMAL;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Footer row that raises a page request on tap when the adapter has none in flight.
     */
    public class FooterViewHolder extends ChoiceCouponListRVAdapter.MViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView titleView;
        ChoiceCouponListRVAdapter adapter;
        OnFooterViewClickListener onFooterViewClickListener;
        boolean isLoading;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onFooterViewClickListener != null) {
                // The adapter flag is set before the callback, so a second tap during the request
                // is ignored.
                if (!isLoading && !adapter.isLoading) {
                    adapter.isLoading = true;
                    onFooterViewClickListener.onFooterViewClick(adapter);
                }
            }
        }
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        String couponId;
        String status;
        ImageView checkboxIV;
        TextView couponNameTV;
        ImageView alreadyTagIV;
        TextView couponDescTV;
        TextView couponLimitDateTV;
        Button getCouponBtn;
        CourseCouponItem item;
        TextView disableTV;

        public MViewHolder(View itemView) {
            super(itemView);
            checkboxIV = (ImageView) itemView.findViewById(R.id.iv_checkbox);
            couponNameTV = (TextView) itemView.findViewById(R.id.tv_course_name);
            couponDescTV = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
            couponLimitDateTV = (TextView) itemView.findViewById(R.id.tv_coupon_limit_date);
            getCouponBtn = (Button) itemView.findViewById(R.id.btn_get_coupon);
            alreadyTagIV = (ImageView) itemView.findViewById(R.id.iv_coupon_already);
            disableTV = (TextView) itemView.findViewById(R.id.tv_disable);
            itemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status "1" rows can be picked; the reason label's visibility, set at
                    // bind time, decides between picking and a toast.
                    if ("1".equals(status)) {
                        if (disableTV.getVisibility() != View.VISIBLE) {
                            // Replaces the single pick and rebinds every row, because the old
                            // pick's row needs its checkbox cleared.
                            selectItem = item;
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mActivity, disableTV.getText().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // The claim button passes the id of the coupon bound last; without a listener the tap
            // does nothing.
            getCouponBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.getCoupon(couponId);
                    }
                }
            });
        }
    }

    public interface RVItemEventListener {
        void getCoupon(String couponId);

    }
}
