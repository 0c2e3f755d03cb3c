/*
 * Lists past search terms as plain text rows in a RecyclerView, with an optional footer row that
 * requests more. Each row is one String from items, and with useFooter on, positions at or past
 * items.size() go to the footer. The next page is requested either by binding one of the last
 * three rows or by tapping the footer. Both paths go through the adapter's isLoading flag, so only
 * one request is outstanding until finishLoad or setUseFooter clears it. Tapping a row passes its
 * displayed text to the RVItemEventListener.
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
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class BlogHistorySearchListRVAdapter extends RecyclerView.Adapter<BlogHistorySearchListRVAdapter.MViewHolder> {
    private Activity mActivity;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    private OnFooterViewClickListener onFooterViewClickListener;
    private LayoutInflater mLayoutInflater;
    private List<String> items;
    private RVItemEventListener rvItemEventListener;
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_FOOTER = -1;
    /**
     * Set when a request is sent and cleared by finishLoad. It blocks repeat requests and selects
     * the footer's loading text.
     */
    private boolean isLoading;

    public void finishLoad() {
        isLoading = false;
    }
    private boolean useFooter;

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Clears isLoading before toggling the footer, so the footer reappears with the tap prompt and
     * prefetch can fire again.
     */
    public void setUseFooter(boolean useFooter) {
        this.finishLoad();
        this.useFooter = useFooter;
    }

    public BlogHistorySearchListRVAdapter(Activity mActivity, RVItemEventListener rvItemEventListener) {
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.items = new ArrayList<>();
        this.mActivity=mActivity;
        this.rvItemEventListener=rvItemEventListener;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * A null list becomes an empty one, so items is never null for getItemCount and the position
     * checks. The caller still has to notify the adapter after a swap.
     */
    public void setItems(List<String> items) {
        this.items = items==null?new ArrayList<String>():items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.item_blog_history_search, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {

        if (useFooter) {
            if (position>=items.size()) {
                onBindFootView(holder, position);
            } else {
                onBindNormalView(holder, position);
            }
        } else {
            onBindNormalView(holder, position);
        }

    }

    /**
     * Every bind gives the recycled footer holder this adapter and the current listener, then
     * shows the spinner or the tap prompt according to isLoading.
     */
    private void onBindFootView(MViewHolder holder, int position) {
        FooterViewHolder footHolder = (FooterViewHolder) holder;
        if (onFooterViewClickListener != null) {
            footHolder.onFooterViewClickListener = onFooterViewClickListener;
        }
        footHolder.adapter = this;
        if (isLoading) {
            footHolder.progressBar.setVisibility(View.VISIBLE);
            footHolder.titleView.setText("正在加载更多...");
        } else {
            footHolder.progressBar.setVisibility(View.GONE);
            footHolder.titleView.setText("点击加载更多");
        }

    }

    private void onBindNormalView(MViewHolder holder, int position) {
        if (useFooter && !isLoading) {
            // With 10 terms, positions 7, 8 and 9 leave fewer than 4 rows and trigger one request.
            // isLoading then keeps later binds from repeating it.
            if (items.size() - position < 4) {
                isLoading = true;
                if (onFooterViewClickListener != null) {
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }

        final String title = items.get(position);
        holder.titleTV.setText(title);

    }

    @Override
    public int getItemCount() {
        // With 5 terms and the footer on, this returns 6 and position 5 is the footer.
        return useFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (useFooter) {
            if (position>=items.size()) {
                //最后一个item设置为footerView
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        }
        return TYPE_NORMAL;
    }

    /**
     * The whole footer row is clickable, and onBindFootView supplies its adapter and listener.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        boolean isLoading;
        TextView titleView;
        ProgressBar progressBar;
        BlogHistorySearchListRVAdapter adapter;
        OnFooterViewClickListener onFooterViewClickListener;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until onBindFootView has handed over a listener.
            if (onFooterViewClickListener != null) {
                // Uses the adapter's isLoading, shared with scroll-triggered loading.
                if (!BlogHistorySearchListRVAdapter.this.isLoading) {
                    BlogHistorySearchListRVAdapter.this.isLoading = true;
                    onFooterViewClickListener.onFooterViewClick(adapter);
                }
            }
        }
    }

    /**
     * Finds the term's TextView once per inflated row.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        public MViewHolder(View itemView) {
            super(itemView);

            titleTV=(TextView) itemView.findViewById(R.id.tv_title);

            // The click reports the text currently in titleTV, which onBindNormalView sets to the
            // term. Recycled rows therefore report their new term without a new listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.itemClick(titleTV.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host screen to act on the tapped search term.
     */
    public interface RVItemEventListener {
        public void itemClick(String title);
    }
}
