/*
 * Shows blog comments as rows, optionally followed by a load-more footer. More comments are
 * requested from the footer listener either when a row within three of the end is bound or when
 * the footer is tapped. The shared isLoading flag blocks a second request until the caller calls
 * finishLoad or setUseFooter. Row taps and like taps go to the item listener, and comment text is
 * masked against a sensitive-word pattern before display.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.blogs.CommentItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 博主评论 适配器
 */
public class BlogCommentListRVAdapter extends RecyclerView.Adapter<BlogCommentListRVAdapter.MViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;
    private LayoutInflater mLayoutInflater;
    private List<CommentItem> items;
    private Activity mActivity;
    private RVItemEventListener rvItemEventListener;

    /**
     * When true, getItemCount adds one trailing position at index items.size(), and that position
     * binds as the footer.
     */
    private boolean useFooter;
    /**
     * Set when a load is requested from either trigger and cleared only by finishLoad or
     * setUseFooter. While it is set, the footer shows the spinner and neither trigger fires again.
     */
    private boolean isLoading;
    private OnFooterViewClickListener onFooterViewClickListener;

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
     * Also clears the loading flag, so turning the footer off after the last page, or back on for
     * a new list, starts from an idle state.
     */
    public void setUseFooter(boolean useFooter) {
        finishLoad();
        this.useFooter = useFooter;
    }

    public BlogCommentListRVAdapter(Activity context, RVItemEventListener rvItemEventListener) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.mActivity = context;
        this.rvItemEventListener = rvItemEventListener;
    }

    public List<CommentItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list by reference; the caller must notify the adapter after replacing or
     * appending.
     */
    public void setItems(List<CommentItem> items) {
        this.items = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            MViewHolder viewHolder = new FooterViewHolder(view);
            return viewHolder;
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_blog_comment, parent, false);
            MViewHolder viewHolder = new MViewHolder(view);
            return viewHolder;
        }
    }

    /**
     * With the footer on, any position at or past the last comment binds the footer; otherwise
     * every position is a comment row.
     */
    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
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

    private void onBindFootView(MViewHolder holder, int position) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        // Only a non-null listener is copied, so a footer holder keeps its earlier listener if
        // this one is unset.
        if (onFooterViewClickListener != null) {
            viewHolder.onFooterViewClickListener = onFooterViewClickListener;
        }
        viewHolder.adapter = this;
        // The footer text reflects the flag at bind time, so the caller must notify the adapter
        // after finishLoad for the text to switch back to the tap prompt.
        if (isLoading) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText("正在加载更多...");
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.titleView.setText("点击加载更多");
        }
    }

    /**
     * MainApplication.blogSensitiveWords is used as a regular expression, and every match is
     * replaced by one asterisk whatever its length: with the pattern "ab|cd", "xabcd" becomes
     * "x**". Null or empty text, or an empty pattern, returns the input unchanged. The pattern is
     * compiled on each call.
     */
    public static String getSensitiveStr(String text) {
        if (!TextUtils.isEmpty(MainApplication.blogSensitiveWords)) {
            if (text == null || "".equals(text)) {
                return text;
            }
            Pattern p = Pattern.compile(MainApplication.blogSensitiveWords);
            Matcher m = p.matcher(text);
            return m.replaceAll("*");
        } else {
            return text;
        }
    }

    private void onBindNormalView(MViewHolder holder, int position) {
        if (useFooter) {
            if (!isLoading) {
                // With 20 comments, binding position 17 gives 20 - 17 = 3, which is under 4, so
                // more are requested; position 16 gives 4 and does not. Setting isLoading first
                // stops the next few bound rows from repeating the request.
                if (items.size() - position < 4) {
                    isLoading = true;
                    if (onFooterViewClickListener != null) {
                        onFooterViewClickListener.onFooterViewClick(BlogCommentListRVAdapter.this);
                    }
                }
            }
        }
        final CommentItem item = items.get(position);
        holder.nicknameTV.setText(item.getNickName());
        holder.commentContentTV.setText(getSensitiveStr(item.getContent()));
        holder.likeNumTV.setText(item.getPraiseNumber());
        holder.commentRewardNumTV.setText(item.getReplyNumber());
        holder.createdateTV.setText(item.getCreateDate());
        holder.commentPraiseLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvItemEventListener != null) {
                    rvItemEventListener.commentPraiseClick(item.getId(), "1");
                }
            }
        });
        // Stored so the row click listener, set once in the holder's constructor, reports the
        // comment bound now rather than the first one.
        holder.item = item;
        GlideApp.with(mActivity).load(item.getHeadPic())
                .placeholder(R.mipmap.ic_default_head)//占位图
                .circleCrop()//设置圆形图标
                .into(holder.headerIV);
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
        }
        return TYPE_NORMAL;
    }

    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        boolean isLoading;
        ProgressBar progressBar;
        TextView titleView;
        BlogCommentListRVAdapter adapter;
        OnFooterViewClickListener onFooterViewClickListener;

        FooterViewHolder(final View view) {
            super(view);
            progressBar = view.findViewById(R.id.progress);
            titleView = view.findViewById(R.id.txt_title);

            // This replaces the row click listener the parent constructor attached, so footer taps
            // never reach commentItemClick.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onFooterViewClickListener != null) {
                // Uses the adapter's shared flag, so a tap while an automatic prefetch is pending
                // does nothing.
                if (!BlogCommentListRVAdapter.this.isLoading) {
                    BlogCommentListRVAdapter.this.isLoading = true;
                    onFooterViewClickListener.onFooterViewClick(adapter);
                }
            }
        }
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        LinearLayout commentPraiseLL;
        TextView nicknameTV;
        TextView createdateTV;
        TextView commentContentTV;
        TextView likeNumTV;
        TextView commentRewardNumTV;
        ImageView headerIV;
        CommentItem item;

        public MViewHolder(View view) {
            super(view);
            commentPraiseLL = (LinearLayout) view.findViewById(R.id.ll_comment_praise);
            nicknameTV = (TextView) view.findViewById(R.id.tv_nickname);
            createdateTV = (TextView) view.findViewById(R.id.tv_create_date);
            commentContentTV = (TextView) view.findViewById(R.id.tv_comment_content);
            likeNumTV = (TextView) view.findViewById(R.id.tv_like_num);
            commentRewardNumTV = (TextView) view.findViewById(R.id.tv_comment_reward_num);
            headerIV = (ImageView) view.findViewById(R.id.iv_header);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.commentItemClick(item);
                    }
                }
            });
        }
    }

    /**
     * 博主评论 适配器 点击事件监听
     */
    public interface RVItemEventListener {
        /**
         * 评论点赞事件监听
         */
        void commentPraiseClick(String recordId, String type);

        /**
         * 评论详情界面
         */
        void commentItemClick(CommentItem item);
    }
}
