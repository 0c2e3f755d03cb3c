/*
 * Drives a RecyclerView of orders with an optional footer row that loads more pages. Each order
 * row shows its number, course, purchase date, status label and amount. With the footer on,
 * getItemCount adds one row past items.size(), and getItemViewType marks that position -1. Binding
 * a row within four of the end, or tapping the footer, sets isLoading and calls
 * OnFooterViewClickListener once. The caller must clear the flag with finishLoad or setUseFooter
 * after the page arrives. Row taps report the bound order's id to RVItemEventListener.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.OrderItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListRVAdapter extends RecyclerView.Adapter<MyOrderListRVAdapter.MViewHolder> {

    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_FOOTER = -1;
    /**
     * Set when a page is requested and cleared only by finishLoad or setUseFooter; while set,
     * neither a footer tap nor near-end binding requests again.
     */
    private boolean isLoading;

    /**
     * When true, one footer row follows the orders and near-end binding requests more.
     */
    private boolean useFooter;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    private OnFooterViewClickListener onFooterViewClickListener;


    /**
     * Call when the requested page has arrived or failed so another request can fire; the footer
     * text updates only on its next bind.
     */
    public void finishLoad() {
        isLoading = false;
    }


    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Resets isLoading first, so toggling the footer cannot leave a request stuck as pending.
     */
    public void setUseFooter(boolean useFooter) {
        finishLoad();
        this.useFooter = useFooter;
    }


    public MyOrderListRVAdapter(Activity activity, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
        this.mActivity = activity;
        this.rvItemEventListener = rvItemEventListener;
    }

    /**
     * Returns the adapter's own list object, not a copy; edits through it appear on the next bind,
     * after the adapter is notified.
     */
    public List<OrderItem> getItems() {
        return items;
    }

    /**
     * Swaps the list reference; it must not be null because the count, view type and bind methods
     * all call size() on it.
     */
    public void setItems(List<OrderItem> items) {
        this.items = items;
    }


    /**
     * Holds the row's text views and the id of the order bound to it; onBindNormalView rewrites id
     * on every bind, so a recycled holder reports the order it currently shows.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoTV;
        TextView courseNameTV;
        TextView buyStatusTV;
        TextView buyDateTV;
        TextView dealAmountTV;
        String id;

        public MViewHolder(View itemView) {
            super(itemView);
            orderNoTV = (TextView) itemView.findViewById(R.id.tv_order_no);
            courseNameTV = (TextView) itemView.findViewById(R.id.tv_course_name);
            buyStatusTV = (TextView) itemView.findViewById(R.id.tv_pay_status);
            buyDateTV = (TextView) itemView.findViewById(R.id.tv_buy_date);
            dealAmountTV = (TextView) itemView.findViewById(R.id.tv_deal_amount);

            // Wired only if the inflated layout contains ll_content; the footer holder runs this
            // same constructor on the footer layout.
            View view = itemView.findViewById(R.id.ll_content);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // id is read at tap time, so it is the last bound order's id, or null
                        // before any bind.
                        if (rvItemEventListener != null)
                            rvItemEventListener.itemClick(id);
                    }
                });
            }
        }
    }

    /**
     * Footer row. A tap asks for more only when a listener is set and the adapter's isLoading is
     * false.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ProgressBar progressBar;
        OnFooterViewClickListener onFooterViewClickListener;
        boolean isLoading;
        MyOrderListRVAdapter adapter;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(FooterViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // Tests the adapter's isLoading rather than the holder's field, so tapping while an
            // auto-triggered load is pending does nothing.
            if (onFooterViewClickListener != null && !MyOrderListRVAdapter.this.isLoading) {
                MyOrderListRVAdapter.this.isLoading = true;
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }
    }

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private List<OrderItem> items;
    private RVItemEventListener rvItemEventListener;

    /**
     * Receives the id of the tapped order, as stored by the holder's last bind.
     */
    public interface RVItemEventListener {
        // 订单点击
        void itemClick(String id);
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // -1 from getItemViewType inflates the footer; every other type inflates an order row.
        if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_my_order_list, parent, false);
            return new MViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {

        // With 3 orders and the footer on, getItemCount is 4; position 3 is bound as the footer
        // and positions 0 to 2 as orders.
        if (useFooter) {
            int size = items.size();
            if (position >= size) {
                onBindFootView(holder, position);
            } else {
                onBindNormalView(holder, position);
            }
        } else {
            onBindNormalView(holder, position);
        }
    }

    /**
     * Refreshes the holder's listener and adapter on each bind because footer holders are
     * recycled; without a current listener, an earlier one stays in place.
     */
    private void onBindFootView(MViewHolder holder, int position) {
        FooterViewHolder footHolder = (FooterViewHolder) holder;
        if (onFooterViewClickListener != null)
            footHolder.onFooterViewClickListener = onFooterViewClickListener;
        footHolder.adapter = this;
        // Spinner and label show the loading state as of this bind only.
        if (isLoading) {
            footHolder.progressBar.setVisibility(View.VISIBLE);
            footHolder.titleView.setText("正在加载更多...");
        } else {
            footHolder.progressBar.setVisibility(View.GONE);
            footHolder.titleView.setText("点击加载更多");
        }
    }

    /**
     * Near-end auto load: with 10 orders, position 7 gives 10 - 7 = 3 < 4 and fires one request;
     * position 6 gives 4 and does not.
     */
    private void onBindNormalView(MViewHolder holder, int position) {
        if (useFooter && !isLoading) {
            int size = items.size();
            if (size - position < 4) {
                // Set before the callback, so binding the remaining rows in the same scroll does
                // not request again.
                isLoading = true;
                if (onFooterViewClickListener != null)
                    onFooterViewClickListener.onFooterViewClick(this);
            }
        }
        // Index is in range because, with the footer on, only positions below items.size() reach
        // here, and without it the count equals items.size().
        OrderItem item = items.get(position);
        holder.orderNoTV.setText("编号：" + item.getPayOrderNo());
        holder.courseNameTV.setText("课程：" + item.getCourseName());
        holder.buyDateTV.setText("购买日期：" + item.getBuyDate());

        /** 0.待支付   1.已支付    2.已完成  3.退款申请中  4.退款拒绝  5已退款  */
        switch (Integer.parseInt(item.getStatus())) {
            // Status is parsed from a String with Integer.parseInt; a non-numeric or null value
            // throws NumberFormatException instead of reaching default.
            case 0:
                holder.buyStatusTV.setText("待支付");
                break;
            case 1:
                holder.buyStatusTV.setText("已支付");
                break;
            case 2:
                holder.buyStatusTV.setText("已完成");
                break;
            case 3:
                holder.buyStatusTV.setText("退款申请中");
                break;
            case 4:
                holder.buyStatusTV.setText("退款拒绝");
                break;
            case 5:
                holder.buyStatusTV.setText("已退款");
                break;
            // Any other number clears the label, so a recycled row does not keep the previous
            // order's status.
            default:
                holder.buyStatusTV.setText("");
                break;
        }

        // Amount is set as returned, with no label or currency sign, unlike the fields above.
        holder.dealAmountTV.setText(item.getOrderAmount());
        // Stored for the content click listener, which reports it to itemClick.
        holder.id = item.getId();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer: 8 orders give 9 rows, and an empty list with the footer on
        // gives the footer alone.
        return useFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (useFooter) {
            int size = items.size();
            if (position >= size) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
