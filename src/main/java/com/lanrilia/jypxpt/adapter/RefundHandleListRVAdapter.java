/*
 * Shows a list of refund handling log entries, each with the handler name, the date plus reason,
 * and an optional three-column grid of pictures, and can append one load-more footer row. When the
 * footer is on, getItemCount adds one slot, getItemViewType marks the slot past the data as the
 * footer, and onCreateViewHolder and onBindViewHolder route that slot to FooterViewHolder. A
 * single isLoading flag is shared by auto-loading during binds and by footer clicks, so the
 * listener fires once and then waits until the owner calls finishLoad or setUseFooter once the new
 * page arrives.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.bean.Log;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class RefundHandleListRVAdapter extends RecyclerView.Adapter<RefundHandleListRVAdapter.MViewHolder> {

    private LayoutInflater mLayoutInflater;

    public interface RVItemEventListener {
    }

    // 底部加载更多布局改变时，自定义监听事件
    private OnFooterViewClickListener onFooterViewClickListener;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }
    // 底部加载更多布局是否是加载状态
    private boolean isLoading = false;
    // 是否使用了底部加载更多布局
    private boolean useFooter;

    // 加载更多布局是否加载状态
    public void finishLoad() {
        // Clearing the flag is what lets the next bind near the end, or the next footer click,
        // request another page; until then both paths are blocked.
        isLoading = false;
    }

    public boolean isUseFooter() {
        return useFooter;
    }

    public void setUseFooter(boolean useFooter) {
        // Changing footer use also clears any pending load, so a footer that is shown again starts
        // in its clickable state.
        finishLoad();
        this.useFooter = useFooter;
    }

    private Activity mActivity;

    /**
     * getItems hands out this same list, so edits by callers change what is bound, and setItems
     * swaps the reference without notifying the RecyclerView.
     */
    private List<Log> items;

    // item的View类型
    private static final int TYPE_NORMAL = 0;
    // footer布局View类型
    private static final int TYPE_FOOTER = -1;

    private RVItemEventListener rvItemEventListener;

    /**
     * The activity is kept for building the nested picture grid in each bind.
     */
    public RefundHandleListRVAdapter(Activity mActivity, RVItemEventListener rvItemEventListener) {
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.items = new ArrayList<>();
        this.mActivity = mActivity;
        this.rvItemEventListener = rvItemEventListener;
    }

    public List<Log> getItems() {
        return items;
    }

    public void setItems(List<Log> items) {
        this.items = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 根据View 的ViewType，返回相应的ViewHolder实例

        // 底部加载更多布局
        if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer,
                    parent, false);
            // FooterViewHolder extends MViewHolder so both fit the adapter's holder type, and
            // onBindFootView later casts back to it.
            return new FooterViewHolder(view);
            // 其他view类型
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_refund_handle,
                    parent, false);
            return new MViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {

        // 如果使用了底部加载更多布局，则加载底部加载更多布局，否则加载item布局
        if (useFooter) {
            // 当前的position已经到达数据末尾，说明这是底部加载更多布局
            if (position >= items.size()) {
                // The position >= items.size() test is the same one getItemViewType uses, which
                // keeps the cast in onBindFootView matched to holders created as footers.
                onBindFootView(holder, position);
                // 否则是item布局
            } else {
                onBindNormalView(holder, position);
            }
        } else {
            onBindNormalView(holder, position);
        }

    }

    /**
     * 绑定底部加载更多布局，根据不同的状态设置其显示
     *
     * @param holder
     * @param position
     */
    private void onBindFootView(MViewHolder holder, int position) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        if (onFooterViewClickListener != null) {
            // Only a non-null listener is copied, and the adapter reference is set on every bind;
            // onClick reads the adapter only after its listener check passes.
            footerHolder.onFooterViewClickListener = onFooterViewClickListener;
        }
        // 设置状态
        footerHolder.adapter = this;
        if (isLoading) {

            footerHolder.progressBar.setVisibility(View.VISIBLE);
            footerHolder.titleView.setText("正在加载更多...");
        } else {
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.titleView.setText("点击加载更多");
        }
    }

    private void onBindNormalView(MViewHolder holder, int position) {

        // 如果设置了自动加载功能，在item的数量减三的位置进行加载
        if (useFooter && !isLoading && items.size() - position < 4) {
            // The flag is set even when no listener exists, so loading stays blocked until
            // finishLoad.
            isLoading = true;
            if (onFooterViewClickListener != null) {
                onFooterViewClickListener.onFooterViewClick(this);
            }
        }


        // current holder will handle this item
        Log log = items.get(position);
        holder.handleNameTV.setText(log.getHandleName());
        holder.handleContentTV.setText(log.getCreateDate() + " " + log.getHandleReason());
        // handlePics holds comma-separated picture URLs; for "a.jpg,b.jpg" two MultiImageItem
        // entries are shown in a grid three across.
        if (!TextUtils.isEmpty(log.getHandlePics())) {
            holder.handlePicsTV.setVisibility(View.VISIBLE);
            String[] picUrlArr = TextUtils.split(log.getHandlePics(), ",");
            // A fresh image adapter and layout manager are built on every bind, so a recycled
            // holder does not keep the previous entry's pictures.
            BlogMultiImageItemRVAdapter adapter = new BlogMultiImageItemRVAdapter(mActivity,false,null);

            List<MultiImageItem> multiImageItemList = new ArrayList<>();
            for (String url : picUrlArr) {
                multiImageItemList.add(new MultiImageItem(url));
            }
            adapter.setItems(multiImageItemList);
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity,3);
            holder.handlePicsTV.setLayoutManager(layoutManager);
            holder.handlePicsTV.setAdapter(adapter);
        } else {
            // The grid is hidden when there are no pictures, so a recycled row does not show
            // another entry's images.
            holder.handlePicsTV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // 如果开启了加载更多功能，则增加一个view counts
        return useFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 根据是否开启加载更多功能进行判断 View类型
        if (useFooter) {
            // Example: with 5 items and the footer on, positions 0 to 4 are normal and position 5,
            // the extra slot from getItemCount, is the footer.
            return position >= items.size() ? TYPE_FOOTER : TYPE_NORMAL;
        } else {
            return TYPE_NORMAL;
        }
    }


    public class MViewHolder extends RecyclerView.ViewHolder {

        TextView handleNameTV;

        TextView handleContentTV;

        RecyclerView handlePicsTV;

        public MViewHolder(View itemView) {
            super(itemView);
            this.handleNameTV = itemView.findViewById(R.id.tv_handle_name);
            this.handleContentTV = itemView.findViewById(R.id.tv_handle_content);
            this.handlePicsTV = itemView.findViewById(R.id.rv_handle_pics);
        }
    }

    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView titleView;

        // 自定义监听事件（用于自动滑动时的监听事件）
        OnFooterViewClickListener onFooterViewClickListener;

        boolean isLoading;
        // 当前FooterViewHolder所属的Adapter
        RefundHandleListRVAdapter adapter;

        FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            titleView = (TextView) view.findViewById(R.id.txt_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This reads the outer adapter's flag, not this holder's own isLoading field, so a
            // click while an auto-load is pending does nothing.
            if (onFooterViewClickListener != null && (!adapter.isLoading)) {
                // The flag is set before the call so that a second tap before finishLoad is
                // ignored.
                adapter.isLoading = true;
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }
    }
}
