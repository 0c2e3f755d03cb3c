/*
 * Binds a list of blog entries to RecyclerView rows. Each item's type picks a video or a
 * multi-image row layout, and an optional trailing footer row supports paging. Binding one of the
 * last three rows, or tapping the footer, sets the shared isLoading flag and calls the footer
 * listener; no further request is made until finishLoad or setUseFooter clears the flag. Row
 * clicks, praise, comment, share and the more button go to an RVItemEventListener. Praise also
 * updates the item in place and rebinds its row. Description and forward-title text pass through a
 * regex masking step before display.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.blogs.BlogIndexItem;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.ui.activity.VideoPlayerActivity;
import com.lanrilia.jypxpt.utils.DimensUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyBlogsListRVAdapter extends RecyclerView.Adapter<MyBlogsListRVAdapter.MViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<BlogIndexItem> items;
    private Activity mActivity;

    /**
     * Returned by getItemViewType only for the extra row at index items.size() when the footer is
     * on; normal rows report the item's own type value instead.
     */
    private final static int TYPE_FOOTER = -1;
    private final static int TYPE_NORMAL = 0;

    /**
     * Paging guard shared by near-end binding and the footer holder's tap. It is set before the
     * listener is called, so repeated binds or taps do not issue a second request while one is
     * pending.
     */
    private boolean isLoading;
    /**
     * When true, getItemCount reports one extra row past the items, and that row is bound as the
     * footer.
     */
    private boolean useFooter;

    private OnFooterViewClickListener onFooterViewClickListener;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    /**
     * The paging listener calls this when its load ends; until then neither near-end binding nor
     * footer taps request another page.
     */
    public void finishLoad() {
        this.isLoading = false;
    }

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Clears any pending load state before switching the footer, so paging restarts with no
     * request marked in flight.
     */
    public void setUseFooter(boolean useFooter) {
        this.finishLoad();
        this.useFooter = useFooter;
    }

    /**
     * isMyBlog selects the owner view: the more button is shown, praise, comment and share are
     * hidden, and showMoreSheet is forwarded only in that mode.
     */
    public MyBlogsListRVAdapter(Activity activity, boolean isMyBlog, RVItemEventListener rvItemEventListener) {
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        this.mActivity = activity;
        this.isMyBlog = isMyBlog;
        this.rvItemEventListener = rvItemEventListener;
    }

    public List<BlogIndexItem> getItems() {
        return items;
    }

    /**
     * Swaps the list reference only; the caller has to notify the RecyclerView of the change
     * itself.
     */
    public void setItems(List<BlogIndexItem> items) {
        this.items = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View itemView = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(itemView);
        }
        // Type 2 gets the video layout, and every other non-footer type falls through to the
        // multi-image layout, so types 0 and 1 both yield a MultiImageHolder.
        if (viewType != 2) {
            View itemView = mLayoutInflater.inflate(R.layout.item_my_blog_multi_image, parent, false);
            return new MultiImageHolder(itemView);
        }
        View itemView = mLayoutInflater.inflate(R.layout.item_blog_video, parent, false);
        return new VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // Positions at or past items.size() exist only with the footer on; with 5 items, position
        // 5 is the footer and 0 to 4 are normal rows.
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
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

        if (onFooterViewClickListener != null) {
            footerViewHolder.onFooterViewClickListener = onFooterViewClickListener;
        }
        footerViewHolder.adapter = this;
        // The footer mirrors the shared flag. It shows a spinner and "loading more" text while a
        // request is pending, and otherwise hides the spinner and prompts the user to tap to load
        // more.
        if (isLoading) {
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            footerViewHolder.titleView.setText("正在加载更多...");
        } else {
            footerViewHolder.progressBar.setVisibility(View.GONE);
            footerViewHolder.titleView.setText("点击加载更多");
        }
    }

    /**
     * 敏感词处理
     */
    private static String getSensitiveStr(String str) {
        // Returns the input unchanged when no sensitive-word pattern is configured, or when the
        // text is null or empty.
        if (TextUtils.isEmpty(MainApplication.blogSensitiveWords)) {
            return str;
        }
        if (str == null || "".equals(str)) {
            return str;
        }

        // The configured words form one regular expression, compiled on each call, and each whole
        // match becomes a single asterisk, so a three-character match shows as one '*'. An invalid
        // expression throws PatternSyntaxException here.
        Pattern p = Pattern.compile(MainApplication.blogSensitiveWords);
        Matcher m = p.matcher(str);
        str = m.replaceAll("*");

        return str;
    }

    private void onBindNormalView(MViewHolder holder, int position) {
        holder.viewReadNumber.setVisibility(View.GONE);

        // Prefetch trigger. With 10 items, binding position 7 gives 10 - 7 = 3 < 4 and requests
        // the next page while three rows remain; positions 0 to 6 do not trigger it.
        if (useFooter && !isLoading && items.size() - position < 4) {
            isLoading = true;
            if (onFooterViewClickListener != null) {
                onFooterViewClickListener.onFooterViewClick(this);
            }
        }

        final BlogIndexItem item = items.get(position);

        holder.nickNameTV.setText(item.getNickName());
        holder.datetimeTV.setText(item.getCreateDate());
        holder.blogInfoTV.setText(getSensitiveStr(item.getDescribes()));
        holder.praiseNumTV.setText(item.getPraiseNumber() + "");
        holder.commentNumTV.setText(item.getCommentNumber() + "");
        holder.sendNumTV.setText(item.getSendNumber() + "");

        // The click listeners built in the holder constructor read these holder fields, so each
        // bind must refresh them for the row now shown.
        holder.blogId = item.getId();
        holder.isPraised = item.getPraiseFlag() == 1;
        holder.item = item;
        holder.position = position;

        GlideApp.with(mActivity)
                .load(item.getHeadPic())
                .placeholder(R.mipmap.ic_default_head)
                .circleCrop()
                .into(holder.headerIV);

        // Forwarded posts get padding, a distinct background and the forward title. The else
        // branch resets all three, because a recycled holder may still carry a forwarded row's
        // styling.
        if (item.getForwardFlag() == 1) {
            holder.blogContentLL.setPadding(DimensUtil.dp2px(10), DimensUtil.dp2px(10), DimensUtil.dp2px(10), DimensUtil.dp2px(10));
            holder.blogContentLL.setBackgroundColor(Color.parseColor("#EFEFEF"));
            holder.forwardBlogMsgTV.setText(getSensitiveStr(item.getForwardTitle()));
            holder.forwardBlogMsgTV.setVisibility(View.VISIBLE);
        } else {
            holder.blogContentLL.setPadding(0, 0, 0, 0);
            holder.blogContentLL.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.forwardBlogMsgTV.setVisibility(View.GONE);
        }

        // Praised rows tint the icon and count with the primary color. Both branches set the tint
        // so a recycled holder does not keep the previous row's look.
        if (item.getPraiseFlag() == 1) {
            holder.praiseTagIV.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.colorPrimary)));
            holder.praiseNumTV.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        } else {
            holder.praiseTagIV.setImageTintList(ColorStateList.valueOf(Color.parseColor("#333333")));
            holder.praiseNumTV.setTextColor(Color.parseColor("#333333"));
        }

        // A new listener is attached on every bind and captures this bind's item and position.
        holder.moreIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvItemEventListener != null && isMyBlog) {
                    rvItemEventListener.showMoreSheet(item.getId(), position);
                }
            }
        });

        if (isMyBlog) {
            holder.moreIB.setVisibility(View.VISIBLE);
            holder.praiseV.setVisibility(View.GONE);
            holder.commentV.setVisibility(View.GONE);
            holder.shareV.setVisibility(View.GONE);
        } else {
            holder.moreIB.setVisibility(View.GONE);
            holder.praiseV.setVisibility(View.VISIBLE);
            holder.commentV.setVisibility(View.VISIBLE);
            holder.shareV.setVisibility(View.VISIBLE);
        }

        // Rows of this holder type have nothing beyond the common fields to bind.
        if (holder instanceof ImageTextHolder) {

        } else if (holder instanceof MultiImageHolder) {
            if (!TextUtils.isEmpty(item.getUrl())) {
                MultiImageHolder currentHolder = (MultiImageHolder) holder;
                currentHolder.multiImageRV.setVisibility(View.VISIBLE);

                // URLs are comma-separated: "a,b,c" becomes three grid cells, three per row. A
                // fresh child adapter and layout manager are built on each bind.
                String[] urlArrays = TextUtils.split(item.getUrl(), ",");

                BlogMultiImageItemRVAdapter multiImageItemRVAdapter = new BlogMultiImageItemRVAdapter(mActivity, false, null);
                List<MultiImageItem> data = new ArrayList<>();

                for (String url : urlArrays) {
                    data.add(new MultiImageItem(url));
                }

                multiImageItemRVAdapter.setItems(data);

                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
                currentHolder.multiImageRV.setLayoutManager(gridLayoutManager);
                currentHolder.multiImageRV.setAdapter(multiImageItemRVAdapter);
            } else {
                ((MultiImageHolder) holder).multiImageRV.setVisibility(View.GONE);
            }
        } else if (holder instanceof VideoHolder) {
            // The literal text "null" counts as no URL and hides the video area, just like an
            // empty value.
            if (!TextUtils.isEmpty(item.getUrl()) && !"null".equals(item.getUrl())) {
                VideoHolder currentHolder = (VideoHolder) holder;
                currentHolder.videoAreaV.setVisibility(View.VISIBLE);
                // The same URL is loaded as the thumbnail, sized to the ImageView's current width
                // and height, and is later passed to VideoPlayerActivity under the "url" extra.
                GlideApp.with(mActivity)
                        .load(item.getUrl())
                        .override(currentHolder.videoIV.getWidth(), currentHolder.videoIV.getHeight())
                        .centerCrop()
                        .into(currentHolder.videoIV);
                currentHolder.videoIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                        intent.putExtra("url", item.getUrl());
                        mActivity.startActivity(intent);
                    }
                });
            } else {
                ((VideoHolder) holder).videoAreaV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so 5 items report 6.
        if (useFooter) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Normal rows return the item's own getType(), which onCreateViewHolder maps to a layout
        // (2 for video, anything else for multi-image).
        if (useFooter) {
            if (position >= items.size()) {
                return TYPE_FOOTER;
            } else {
                return items.get(position).getType();
            }
        } else {
            return items.get(position).getType();
        }
    }

    private boolean isMyBlog;

    private RVItemEventListener rvItemEventListener;

    /**
     * Shared row holder. It looks up the header, counter and operation views and wires their
     * clicks once, in the constructor. Those clicks use blogId, isPraised, item and position as
     * last set by onBindNormalView.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        String blogId;
        boolean isPraised;
        BlogIndexItem item;
        int position;

        TextView forwardBlogMsgTV;
        LinearLayout blogContentLL;
        View praiseV;
        ImageButton moreIB;
        View commentV;
        View shareV;
        ImageView praiseTagIV;
        LinearLayout viewReadNumber;

        ImageView headerIV;
        TextView nickNameTV;
        TextView datetimeTV;
        TextView blogInfoTV;
        TextView praiseNumTV;
        TextView commentNumTV;
        TextView sendNumTV;

        public MViewHolder(View itemView) {
            super(itemView);

            forwardBlogMsgTV = (TextView) itemView.findViewById(R.id.txt_forward_blog_message);
            blogContentLL = (LinearLayout) itemView.findViewById(R.id.ll_blog_content);
            praiseV = itemView.findViewById(R.id.ll_operations_praise);
            moreIB = (ImageButton) itemView.findViewById(R.id.ib_more);
            commentV = itemView.findViewById(R.id.ll_operations_comment);
            shareV = itemView.findViewById(R.id.ll_operations_share);
            praiseTagIV = (ImageView) itemView.findViewById(R.id.iv_praise_tag);
            viewReadNumber = (LinearLayout) itemView.findViewById(R.id.viewReadNumber);
            //响应事件处理
            praiseV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.itemPraise(blogId, isPraised);
                    }

                    // Optimistic local update after the listener is told. Unpraising never takes
                    // the count below zero, so a count of 0 stays 0, while praising adds one.
                    if (isPraised) {
                        item.setPraiseFlag(0);
                        if (item.getPraiseNumber() > 0) {
                            item.setPraiseNumber(item.getPraiseNumber() - 1);
                        }
                    } else {
                        item.setPraiseFlag(1);
                        item.setPraiseNumber(item.getPraiseNumber() + 1);
                    }

                    // Rebinding redraws the count and tint from the updated item and recomputes
                    // isPraised for the next tap.
                    notifyItemChanged(position);
                }
            });
            commentV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.itemComment(blogId);
                    }
                }
            });
            shareV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.itemShare(item);
                    }
                }
            });

            headerIV = (ImageView) itemView.findViewById(R.id.iv_header);
            nickNameTV = (TextView) itemView.findViewById(R.id.tv_nickname);
            datetimeTV = (TextView) itemView.findViewById(R.id.tv_publish_date);
            blogInfoTV = (TextView) itemView.findViewById(R.id.tv_blog_content);
            praiseNumTV = (TextView) itemView.findViewById(R.id.tv_favorite_num);
            commentNumTV = (TextView) itemView.findViewById(R.id.tv_comment_num);
            sendNumTV = (TextView) itemView.findViewById(R.id.tv_share_num);

            itemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.itemClick(blogId);
                    }
                }
            });
        }
    }

    /**
     * Holder that adds no views to the common ones.
     */
    public class ImageTextHolder extends MViewHolder {
        public ImageTextHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds the thumbnail and the area that is hidden when the item has no usable URL.
     */
    public class VideoHolder extends MViewHolder {
        ImageView videoIV;
        View videoAreaV;

        public VideoHolder(View itemView) {
            super(itemView);
            videoIV = (ImageView) itemView.findViewById(R.id.iv_ad);
            videoAreaV = itemView.findViewById(R.id.fl_video_area);
        }
    }

    /**
     * Adds the nested grid that shows the item's comma-separated image URLs.
     */
    public class MultiImageHolder extends MViewHolder {

        RecyclerView multiImageRV;

        public MultiImageHolder(View itemView) {
            super(itemView);
            multiImageRV = (RecyclerView) itemView.findViewById(R.id.grid_images);
        }
    }

    /**
     * Row action callbacks; every call site checks the listener for null before calling.
     */
    public interface RVItemEventListener {
        void itemClick(String blogId);

        void itemPraise(String blogId, boolean isPraised);

        void itemComment(String blogId);

        void itemShare(BlogIndexItem blogIndexItem);

        /**
         * 弹出更多菜单
         *
         * @param blogId
         * @param position
         */
        void showMoreSheet(String blogId, int position);
    }

    /**
     * Footer row. It extends MViewHolder so the adapter's single holder type covers it, and it
     * handles its own taps.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView titleView;

        OnFooterViewClickListener onFooterViewClickListener;
        MyBlogsListRVAdapter adapter;
        boolean isLoading;

        FooterViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progress);
            titleView = itemView.findViewById(R.id.txt_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's flag, not this holder's own isLoading field, so a tap is ignored
            // while any load is pending, including one started by near-end binding.
            if (onFooterViewClickListener != null && !adapter.isLoading) {
                adapter.isLoading = true;
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }
    }
}
