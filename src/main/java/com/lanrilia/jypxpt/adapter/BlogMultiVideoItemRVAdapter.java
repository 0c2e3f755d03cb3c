/*
 * Feeds a paged list of blog entries into a RecyclerView, each row showing a thumbnail,
 * description, and comment and praise counts, with an optional footer row at the end. A next-page
 * request goes through OnFooterViewClickListener.onFooterViewClick either when one of the last
 * three rows is bound or when the footer is tapped. The shared isLoading flag blocks repeat
 * requests until finishLoad or setUseFooter clears it. Thumbnail taps and long presses are passed
 * to RVItemEventListener, and long presses only when isMyBlog is true.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.blogs.BlogIndexItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class BlogMultiVideoItemRVAdapter extends RecyclerView.Adapter<BlogMultiVideoItemRVAdapter.MViewHolder> {

    /**
     * View type ids; TYPE_FOOTER is the single extra row appended when useFooter is true.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = -1;

    private OnFooterViewClickListener onFooterViewClickListener;
    private LayoutInflater mLayoutInflater;
    private List<BlogIndexItem> items;
    private Activity mActivity;
    /**
     * Shared between the automatic trigger and the footer tap so only one page request is
     * outstanding; the footer also shows it as a progress bar.
     */
    private boolean isLoading;
    private RVItemEventListener rvItemEventListener;
    private boolean useFooter;
    /**
     * Enables the long-press menu on rows, which is offered only for the user's own entries.
     */
    private boolean isMyBlog;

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
     * Clears the loading flag too, so switching the footer resets any pending request state.
     */
    public void setUseFooter(boolean useFooter) {
        finishLoad();
        this.useFooter = useFooter;
    }

    public BlogMultiVideoItemRVAdapter(Activity mActivity, boolean isMyBlog, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.items = new ArrayList<>();
        this.mActivity = mActivity;
        this.isMyBlog = isMyBlog;

        this.rvItemEventListener = rvItemEventListener;
    }

    /**
     * Returns the adapter's own list reference, not a copy.
     */
    public List<BlogIndexItem> getItems() {
        return items;
    }

    /**
     * A null list becomes an empty one; no change notification is sent.
     */
    public void setItems(List<BlogIndexItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, viewGroup, false);
            return new FooterViewHolder(view);
        } else {

            View view = mLayoutInflater.inflate(R.layout.item_blog_multi_video_item, viewGroup, false);

            // Normal rows use the base holder directly; only the footer needs a subclass.
            return new MViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final MViewHolder mViewHolder, final int position) {
        if (useFooter) {
            if (position >= items.size()) {
                onBindFootView(mViewHolder, position);
            } else {
                onBindNormalView(mViewHolder, position);
            }
        } else {
            onBindNormalView(mViewHolder, position);
        }
    }

    /**
     * The casts rely on getItemViewType returning TYPE_FOOTER for the same positions that route
     * here. The listener and adapter are copied into the holder on each bind so a tap uses the
     * current listener.
     */
    private void onBindFootView(MViewHolder mViewHolder, int position) {
        if (onFooterViewClickListener != null) {
            ((FooterViewHolder) mViewHolder).onFooterViewClickListener = onFooterViewClickListener;
        }

        ((FooterViewHolder) mViewHolder).adapter = this;

        // Loading shows the progress bar and the loading text; idle hides it and shows the tap
        // prompt.
        if (isLoading) {
            ((FooterViewHolder) mViewHolder).progressBar.setVisibility(View.VISIBLE);
            ((FooterViewHolder) mViewHolder).titleView.setText("正在加载更多...");
        } else {
            ((FooterViewHolder) mViewHolder).progressBar.setVisibility(View.GONE);
            ((FooterViewHolder) mViewHolder).titleView.setText("点击加载更多");
        }
    }

    private void onBindNormalView(MViewHolder mViewHolder, int position) {

        // Request the next page once the list is close to its end
        if (useFooter) {
            // With 20 items, binding positions 17, 18 or 19 gives 3, 2 or 1 and fires a request,
            // while 16 gives 4 and does not. The flag is set before the call so rebinding nearby
            // rows during the load cannot fire again.
            if (!isLoading && items.size() - position < 4) {
                isLoading = true;

                if (onFooterViewClickListener != null) {
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }

        final BlogIndexItem item = items.get(position);
        GlideApp.with(mActivity)
                .load(item.getUrl())
                .override(mViewHolder.itemIV.getWidth(), mViewHolder.itemIV.getHeight())
                .into(mViewHolder.itemIV);


        mViewHolder.blogContentTV.setText(item.getDescribes());
        // The concatenation turns the count into a String so setText shows it as text.
        mViewHolder.commentNumTV.setText(item.getCommentNumber() + "");
        mViewHolder.praiseNumTV.setText(item.getPraiseNumber() + "");

        // Holders are recycled, so the id, position and item of the currently bound row are stored
        // here for the listeners created once in the constructor.
        mViewHolder.blogid = item.getId();
        mViewHolder.position = position;
        mViewHolder.item = item;

    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer when enabled.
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
     * Holds the row views plus the bound item's id, entry and position, which onBindNormalView
     * refreshes on every bind.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {

        ImageView itemIV;
        ImageView videoTagIV;
        TextView blogContentTV;
        TextView commentNumTV;
        TextView praiseNumTV;
        String blogid;
        BlogIndexItem item;
        int position;

        public MViewHolder(View itemView) {
            super(itemView);

            itemIV = (ImageView) itemView.findViewById(R.id.iv_item);
            videoTagIV = (ImageView) itemView.findViewById(R.id.iv_video_tag);
            blogContentTV = (TextView) itemView.findViewById(R.id.tv_blog_content);
            commentNumTV = (TextView) itemView.findViewById(R.id.tv_comment_num);
            praiseNumTV = (TextView) itemView.findViewById(R.id.tv_praise_num);

            itemIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.multiVideoItemClick(item);
                    }
                }
            });

            itemIV.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is consumed only when the menu is shown; otherwise returning
                    // false lets it go unhandled.
                    if (rvItemEventListener != null && isMyBlog) {
                        rvItemEventListener.showMoreSheet(blogid, position);
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Footer row that shows the loading state and asks for the next page when tapped.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView titleView;

        OnFooterViewClickListener onFooterViewClickListener;
        boolean isLoading;
        BlogMultiVideoItemRVAdapter adapter;

        FooterViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            titleView = (TextView) view.findViewById(R.id.txt_title);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onFooterViewClickListener != null) {
                // Reads the adapter's flag rather than this holder's own isLoading field, so a tap
                // is ignored while a request from either trigger is pending.
                if (BlogMultiVideoItemRVAdapter.this.isLoading) {
                    return;
                }
                BlogMultiVideoItemRVAdapter.this.isLoading = true;
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }
    }

    /**
     * Host callbacks for tapping a row's thumbnail and for opening the more-actions sheet on a
     * long press.
     */
    public interface RVItemEventListener {

        void showMoreSheet(String blogid, int position);

        void multiVideoItemClick(BlogIndexItem item);
    }

}
