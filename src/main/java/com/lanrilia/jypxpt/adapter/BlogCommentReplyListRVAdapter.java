/*
 * Binds a list of blog comment replies to a RecyclerView, optionally followed by one footer row
 * that loads the next page. onBindViewHolder sends each position either to the footer or to a
 * reply row by comparing it with items.size(). Binding a reply near the end also starts the next
 * page. The adapter and its FooterViewHolder share the adapter's isLoading flag, so an automatic
 * request and a footer tap cannot both fire before the owner calls finishLoad or setUseFooter.
 * Taps on a reply's praise area go to the RVItemEventListener given to the constructor.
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
import java.util.regex.Pattern;

public class BlogCommentReplyListRVAdapter extends RecyclerView.Adapter<BlogCommentReplyListRVAdapter.MViewHolder> {
    private Activity mActivity;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    private OnFooterViewClickListener onFooterViewClickListener;
    private LayoutInflater mLayoutInflater;
    private List<CommentItem> items;
    private RVItemEventListener rvItemEventListener;
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_FOOTER = 1;
    /**
     * Set when a next-page request is sent and cleared by finishLoad. It blocks further requests,
     * and it makes the footer show the loading text instead of the tap prompt.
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
     * Clears isLoading before switching the footer, so a list that gets its footer back shows the
     * tap prompt and can prefetch again.
     */
    public void setUseFooter(boolean useFooter) {
        this.finishLoad();
        this.useFooter = useFooter;
    }

    public BlogCommentReplyListRVAdapter(Activity mActivity, RVItemEventListener rvItemEventListener) {
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.items = new ArrayList<>();
        this.mActivity=mActivity;
        this.rvItemEventListener=rvItemEventListener;
    }

    public List<CommentItem> getItems() {
        return items;
    }

    /**
     * Only swaps the reference, so RecyclerView sees the new rows only after the caller issues a
     * notify call. getItems returns this same live list, so callers can also append to it
     * directly.
     */
    public void setItems(List<CommentItem> items) {
        this.items = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.item_blog_comment_reply, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {

        // Any position at or past items.size() is the footer. With 20 items and the footer on,
        // getItemCount is 21 and position 20 binds the footer.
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
     * Holders are recycled, so every bind gives the footer holder this adapter and the current
     * listener. It then shows the spinner with the loading text while isLoading is set, and the
     * tap prompt otherwise.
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

    // Masks words matching the configured sensitive-word pattern with "*"
    private static String getSensitiveStr(String content){
        if(!TextUtils.isEmpty(MainApplication.blogSensitiveWords)) {
            if (content == null || "".equals(content)) {
                return content;
            }
            // Recompiles the pattern on each call and replaces each whole match with a single "*",
            // whatever the match's length. A match on "abc" turns "xabcx" into "x*x".
            return Pattern.compile(MainApplication.blogSensitiveWords).matcher(content).replaceAll("*");
        }else {
            return content;
        }
    }

    private void onBindNormalView(MViewHolder holder, int position) {
        // Prefetch: binding any of the last three rows starts the next page once. With 20 items,
        // position 17 gives 20 - 17 = 3 < 4 and fires, while position 16 gives 4 and does not.
        // isLoading then holds off repeats until finishLoad.
        if (useFooter && !isLoading) {
            if (items.size() - position < 4) {
                isLoading = true;
                if (onFooterViewClickListener != null) {
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }

        // item is final so that the click listener below, recreated on each bind, reports the
        // reply bound at that time rather than one a recycled holder showed earlier.
        final CommentItem item = items.get(position);
        holder.nicknameTV.setText(item.getNickName());
        holder.commentContentTV.setText(getSensitiveStr(item.getContent()));
        holder.likeNumTV.setText(item.getPraiseNumber());

        holder.commentPraiseLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvItemEventListener != null) {
                    // The state argument is always the literal "1" here.
                    rvItemEventListener.replyItemPraiseClick(item.getId(),"1");
                }

            }
        });


        // Shows the default head image while the avatar loads and crops the avatar to a circle.
        GlideApp.with(mActivity).load(item.getHeadPic()).placeholder(R.mipmap.ic_default_head).circleCrop().into(holder.headerIV);

    }

    @Override
    public int getItemCount() {
        // The extra slot holds the footer. getItemViewType and onBindViewHolder use the same
        // position >= items.size() test, so the three stay in step.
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
     * The whole footer row acts as a button. onBindFootView fills adapter and
     * onFooterViewClickListener on each bind.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        boolean isLoading;
        TextView titleView;
        ProgressBar progressBar;
        BlogCommentReplyListRVAdapter adapter;
        OnFooterViewClickListener onFooterViewClickListener;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener the tap does nothing and the flag stays clear.
            if (onFooterViewClickListener != null) {
                // Uses the adapter's isLoading, shared with the automatic next-page request.
                if (!adapter.isLoading) {
                    adapter.isLoading = true;
                    onFooterViewClickListener.onFooterViewClick(adapter);
                }
            }
        }
    }

    /**
     * Looks up the reply row's views once per inflated row, so binding only sets their content.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        TextView nicknameTV;
        TextView commentContentTV;
        TextView likeNumTV;
        ImageView headerIV;
        LinearLayout commentPraiseLL;
        public MViewHolder(View itemView) {
            super(itemView);
            commentPraiseLL=(LinearLayout)itemView.findViewById(R.id.ll_comment_praise);
            nicknameTV=(TextView) itemView.findViewById(R.id.tv_nickname);
            commentContentTV = (TextView) itemView.findViewById(R.id.tv_comment_content);
            likeNumTV = (TextView) itemView.findViewById(R.id.tv_like_num);
            headerIV=(ImageView)itemView.findViewById(R.id.iv_header);
        }
    }

    /**
     * Implemented by the host screen to act on a reply's praise tap, given the reply id and a
     * state string.
     */
    public interface RVItemEventListener {
        public void replyItemPraiseClick(String commentId, String state);
    }
}
