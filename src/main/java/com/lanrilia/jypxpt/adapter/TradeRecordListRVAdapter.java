/*
 * Shows a user's trade records in a RecyclerView, with an optional footer row at the end that
 * drives paging. Row binding turns the numeric codes on each TradeRecordItem (profit type, trade
 * type, pay type, audit status) into labels, a signed amount and a colour, and hides optional
 * fields when they are empty. The adapter-wide isLoading flag is shared by two paths: automatic
 * prefetch during binding and manual footer taps. Either path sets the flag and calls
 * OnFooterViewClickListener with this adapter. Nothing here clears it, so the loader must call
 * finishLoad once a page arrives.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.TradeRecordListResult;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordListRVAdapter extends RecyclerView.Adapter<TradeRecordListRVAdapter.MViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<TradeRecordListResult.TradeRecordItem> items;

    private Activity mActivity;
    private TradeRecordListRVAdapter.RVItemEventListener rvItemEventListener;

    /**
     * When true, getItemCount reports one extra position after the data, and that position is
     * bound as the footer.
     */
    private boolean useFooter;
    /**
     * Guards against duplicate page requests. It is set by prefetch or a footer tap and cleared
     * only by finishLoad or setUseFooter.
     */
    private boolean isLoading;
    private static final int TYPE_NORMAL = 0;
    /**
     * Any value different from TYPE_NORMAL works here, because onCreateViewHolder picks the footer
     * layout only for this exact value.
     */
    private static final int TYPE_FOOTER = -1;
    private OnFooterViewClickListener onFooterViewClickListener;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    /**
     * Call this after a page has loaded or failed, so the next near-end bind or footer tap can
     * request again; the footer text only changes on its next bind.
     */
    public void finishLoad() {
        isLoading = false;
    }

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Also clears isLoading, so turning the footer back on starts from a state where requests are
     * allowed.
     */
    public void setUseFooter(boolean useFooter) {
        finishLoad();
        this.useFooter = useFooter;
    }


    public TradeRecordListRVAdapter(Activity context, TradeRecordListRVAdapter.RVItemEventListener rvItemEventListener ) {
        mLayoutInflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        mActivity = context;
        this.rvItemEventListener = rvItemEventListener;
    }

    /**
     * Returns the live list, so callers can append a new page to it directly and then notify.
     */
    public List<TradeRecordListResult.TradeRecordItem> getItems() {
        return items;
    }

    /**
     * Only swaps the reference; no change notification is sent here. Passing null makes
     * getItemCount throw.
     */
    public void setItems(List<TradeRecordListResult.TradeRecordItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public TradeRecordListRVAdapter.MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // FooterViewHolder subclasses MViewHolder so both kinds fit the adapter's single holder
        // type; onBindFootView relies on this to cast.
        if(viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_trade_record_list, parent, false);
            return new TradeRecordListRVAdapter.MViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder holder, int position) {
        if (useFooter) {
            // Positions at or past items.size() can only be the footer, since getItemCount adds
            // exactly one when useFooter is set.
            if (position >= items.size()) {
                onBindFootView(holder, position);
            } else {
                onBindNormalView(holder, position);
            }
        } else {
            onBindNormalView(holder, position);
        }
    }

    private void onBindFootView(@NonNull final MViewHolder holder, int position) {
        FooterViewHolder footerHolder = (FooterViewHolder)holder;
        // A null listener leaves in place whatever listener a recycled footer holder already had.
        if (onFooterViewClickListener != null) {
            footerHolder.onFooterViewClickListener = onFooterViewClickListener;
        }

        // The holder needs the adapter so it can pass it back to the listener on a tap.
        footerHolder.adapter = this;
        if(isLoading){
            footerHolder.progressBar.setVisibility(View.VISIBLE);
            footerHolder.titleView.setText("正在加载更多...");
        } else {
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.titleView.setText("点击加载更多");
        }
    }

    private void onBindNormalView(@NonNull final MViewHolder holder, int position) {
        if (useFooter) {
            if (!isLoading) {
                // Prefetch trigger, which fires once fewer than 4 rows remain from this one. With
                // 10 items, binding position 7 gives 10 - 7 = 3, so the next page is requested
                // before the footer is reached.
                if ((items.size() - position) < 4) {
                    isLoading = true;
                    if (onFooterViewClickListener != null) {
                        onFooterViewClickListener.onFooterViewClick(this);
                    }
                }
            }
        }

        TradeRecordListResult.TradeRecordItem item = items.get(position);
        // Profit type 3 overrides the trade type and gives the same label as trade type 9. Any
        // unknown trade type gets an empty label, so a recycled row does not keep old text.
        if(item.getProfitType()==3) {
            holder.tradeTypeTV.setText("账户余额提现");
        } else {
            switch (item.getTradeType()) {
                case 1:
                    holder.tradeTypeTV.setText("课程购买支付");
                    break;
                case 2:
                    holder.tradeTypeTV.setText("课程订单结算");
                    break;
                case 3:
                    holder.tradeTypeTV.setText("课程订单退款");
                    break;
                case 4:
                    holder.tradeTypeTV.setText("课程仲裁退款");
                    break;
                case 5:
                    holder.tradeTypeTV.setText("悬赏发布支付");
                    break;
                case 6:
                    holder.tradeTypeTV.setText("悬赏订单结算");
                    break;
                case 7:
                    holder.tradeTypeTV.setText("悬赏订单退款");
                    break;
                case 8:
                    holder.tradeTypeTV.setText("悬赏仲裁退款");
                    break;
                case 9:
                    holder.tradeTypeTV.setText("账户余额提现");
                    break;
                default:
                    holder.tradeTypeTV.setText("");
            }
        }
        holder.tradeDateTV.setText(item.getCreateDate());

        // Both branches set visibility explicitly because recycled holders carry the previous
        // row's state.
        if(!TextUtils.isEmpty(item.getAuditRemark())) {
            holder.auditRemarkTV.setVisibility(View.VISIBLE);
            holder.auditRemarkTV.setText(item.getAuditRemark());
        }else {
            holder.auditRemarkTV.setVisibility(View.GONE);
        }

        // Profit types 1 and 3 show the amount with a minus sign in green, 2 and 4 with a plus
        // sign in red, and anything else unsigned in red. The text colour is reset for every row
        // for the same recycling reason.
        switch (item.getProfitType()) {
            case 1:
                holder.tradeDesTV.setText("类型：支出");
                holder.tradeAmountTV.setText("-"+item.getTradeAmount());
                holder.tradeAmountTV.setTextColor(Color.parseColor("#0BBD5B"));
                // The pay-type suffix is appended by reading back the label just set. For example,
                // profit type 1 with pay type 2 gives the expense label followed by "-" and the
                // pay label; unknown pay types leave the bare label.
                switch (item.getPayType()) {
                    case 1:
                        holder.tradeDesTV.setText(holder.tradeDesTV.getText().toString() + "-支付宝");
                        break;
                    case 2:
                        holder.tradeDesTV.setText(holder.tradeDesTV.getText().toString() + "-微信");
                        break;
                    case 3:
                        holder.tradeDesTV.setText(holder.tradeDesTV.getText().toString() + "-余额支付");
                        break;
                }
                break;
            case 2:
                holder.tradeDesTV.setText("类型：收益");
                holder.tradeAmountTV.setText("+"+item.getTradeAmount());
                holder.tradeAmountTV.setTextColor(Color.parseColor("#DC1212"));
                break;
            case 3:
                holder.tradeDesTV.setText("类型：提现");
                holder.tradeAmountTV.setText("-"+item.getTradeAmount());
                holder.tradeAmountTV.setTextColor(Color.parseColor("#0BBD5B"));
                // Audit status overrides the green set above: 1 gives grey #666666, 2 gives green
                // and 3 gives lighter grey #999999. Other statuses keep green and get no suffix.
                switch (item.getAuditStatus()) {
                    case 1:
                        holder.tradeDesTV.setText(holder.tradeDesTV.getText().toString() + "-待审批");
                        holder.tradeAmountTV.setTextColor(Color.parseColor("#666666"));
                        break;
                    case 2:
                        holder.tradeDesTV.setText(holder.tradeDesTV.getText().toString() + "-已通过");
                        holder.tradeAmountTV.setTextColor(Color.parseColor("#0BBD5B"));
                        break;
                    case 3:
                        holder.tradeDesTV.setText(holder.tradeDesTV.getText().toString() + "-已拒绝");
                        holder.tradeAmountTV.setTextColor(Color.parseColor("#999999"));
                        break;
                }

                break;
            case 4:
                holder.tradeDesTV.setText("类型：退款");
                holder.tradeAmountTV.setText("+"+item.getTradeAmount());
                holder.tradeAmountTV.setTextColor(Color.parseColor("#DC1212"));
                break;
            default:
                holder.tradeDesTV.setText("类型：");
                // No sign is prepended here; the amount is shown as given.
                holder.tradeAmountTV.setText(item.getTradeAmount());
                holder.tradeAmountTV.setTextColor(Color.parseColor("#DC1212"));
                break;
        }

        // A fee of zero or less hides the line.
        if (item.getPlatServiceAmount() > 0)
        {
            holder.platformFeeTV.setVisibility(View.VISIBLE);
            holder.platformFeeTV.setText("平台服务费：" + item.getPlatServiceAmount());
        } else
        {
            holder.platformFeeTV.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.getTradeNo())){
            holder.ordernumTV.setVisibility(View.VISIBLE);
            holder.ordernumTV.setText("订单编号："+item.getTradeNo());
        }else {
            holder.ordernumTV.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // The extra count is the footer slot.
        return useFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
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

    /**
     * Row holder for trade records. The footer holder uses it as a base, so this constructor also
     * runs on the footer layout.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        TextView tradeTypeTV;
        TextView tradeDateTV;
        TextView tradeDesTV;
        TextView tradeAmountTV;
        TextView auditRemarkTV;
        TextView platformFeeTV;
        TextView ordernumTV;
        public MViewHolder(@NonNull View view) {
            super(view);
            tradeTypeTV = view.findViewById(R.id.tv_trade_type);
            tradeDateTV = view.findViewById(R.id.tv_trade_date);
            tradeDesTV = view.findViewById(R.id.tv_trade_des);
            tradeAmountTV = view.findViewById(R.id.tv_trade_amount);
            auditRemarkTV = view.findViewById(R.id.tv_audit_remark);
            platformFeeTV = view.findViewById(R.id.tv_platform_fee);
            ordernumTV = view.findViewById(R.id.tv_order_no);
            ((View)view.findViewById(R.id.ll_content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item clicks are not handled.
                }
            });
        }
    }

    /**
     * Besides showing the loading state, this holder handles taps on the whole footer view.
     */
    public class FooterViewHolder extends TradeRecordListRVAdapter.MViewHolder implements View.OnClickListener{

        ProgressBar progressBar;
        TextView titleView;

        OnFooterViewClickListener onFooterViewClickListener;
        TradeRecordListRVAdapter adapter;
        boolean isLoading;

        FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar)view.findViewById(R.id.progress);
            titleView = (TextView)view.findViewById(R.id.txt_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Checks the outer adapter's flag, the same one prefetch sets, so a tap while a
            // prefetch is pending does nothing.
            if (onFooterViewClickListener != null && !TradeRecordListRVAdapter.this.isLoading) {
                TradeRecordListRVAdapter.this.isLoading = true;
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }
    }

    /**
     * Has no methods; the instance passed to the constructor is only stored.
     */
    public interface RVItemEventListener {

    }

}
