/*
 * Feeds a RecyclerView of blog posts, choosing a row layout from each item's type (multi-image,
 * video or advert) and, when the footer is enabled, appending one extra footer row after the
 * items. Binding fills the shared header, text, counters and praise state held by MViewHolder,
 * then the type-specific media part. Paging runs through the isLoading flag. Binding one of the
 * last three items, or tapping the footer, sets the flag and calls the OnFooterViewClickListener.
 * The flag stays set until finishLoad or setUseFooter clears it, so only one load request is
 * raised at a time. Row taps, praise, comment and share are reported through RVItemEventListener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.snt.lib.snt_image_browser.ImageBrowser;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.blogs.BlogIndexItem;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.ui.activity.VideoPlayerActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogCenterActivity;
import com.lanrilia.jypxpt.utils.DimensUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jiguang.chat.pickerimage.utils.StringUtil;

public class BlogsIndexListRVAdapter extends RecyclerView.Adapter<BlogsIndexListRVAdapter.MViewHolder> {
    private static final int TYPE_NORMAL = 0;
    /**
     * Using -1 keeps the footer's view type apart from item types; onCreateViewHolder maps 0 and 1
     * to the multi-image layout, 2 to video, 3 to advert, and anything else back to multi-image.
     */
    private static final int TYPE_FOOTER = -1;
    private LayoutInflater mLayoutInflater;
    private List<BlogIndexItem> items;
    private Activity mActivity;
    private RVItemEventListener rvItemEventListener;
    /**
     * Set from the moment a page load is requested until finishLoad; it gates both the near-end
     * prefetch and footer taps, and chooses the footer's text and spinner.
     */
    private boolean isLoading;
    private OnFooterViewClickListener onFooterViewClickListener;
    /**
     * Kept apart from items; setBlogItems stores the caller's list as is, without copying, and
     * binding reads only items.
     */
    private List<BlogIndexItem> blogItems;
    /**
     * When true, getItemCount adds one row and every position at or past items.size() is the
     * footer.
     */
    private boolean useFooter;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    /**
     * The owner calls this once a requested load has finished; until then neither the prefetch nor
     * the footer raises another request.
     */
    public void finishLoad() {
        isLoading = false;
    }

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Clears isLoading first, so switching the footer on or off never leaves a stale loading state
     * behind.
     */
    public void setUseFooter(boolean useFooter) {
        finishLoad();
        this.useFooter = useFooter;
    }

    public BlogsIndexListRVAdapter(Activity activity, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
        this.mActivity = activity;
        this.rvItemEventListener = rvItemEventListener;
    }

    /**
     * Returns the live list, so edits by the caller change what the adapter shows after the next
     * notify.
     */
    public List<BlogIndexItem> getItems() {
        return items;
    }

    /**
     * Copies into a fresh list, so later adds or removes on the caller's list don't reach the
     * adapter; no notify is issued here.
     */
    public void setItems(List<BlogIndexItem> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    public List<BlogIndexItem> getBlogItems() {
        return this.blogItems;
    }

    public void setBlogItems(List<BlogIndexItem> items) {
        this.blogItems = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer check comes first because -1 would otherwise fall to the default multi-image
        // layout.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(mLayoutInflater.inflate(R.layout.item_footer, parent, false));
        }

        switch (viewType) {
            case TYPE_NORMAL:
            case 1:
                return new MultiImageHolder(mLayoutInflater.inflate(R.layout.item_blog_multi_image, parent, false));
            case 2:
                return new VideoHolder(mLayoutInflater.inflate(R.layout.item_blog_video, parent, false));
            case 3:
                return new AdvertHolder(mLayoutInflater.inflate(R.layout.item_blog_advert, parent, false));
            default:
                return new MultiImageHolder(mLayoutInflater.inflate(R.layout.item_blog_multi_image, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // Routes by position and item type exactly as getItemViewType does, so a footer position
        // always meets a FooterViewHolder and a type 3 item always meets an AdvertHolder.
        if (useFooter) {
            if (position >= items.size()) {
                onBindFootView(holder, position);
            } else {
                BlogIndexItem item = items.get(position);
                if (item.getType() == 3) {
                    onBindAdvertView(holder, position);
                } else {
                    onBindNormalView(holder, position);
                }
            }

        } else {
            BlogIndexItem item = items.get(position);
            if (item.getType() == 3) {
                onBindAdvertView(holder, position);
            } else {
                onBindNormalView(holder, position);
            }
        }
    }

    /**
     * Hands the holder this adapter and the listener so its own tap can start a load; while
     * isLoading is set the spinner shows with "loading more", otherwise the spinner hides and the
     * text invites a tap to load more.
     */
    private void onBindFootView(MViewHolder holder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        if (onFooterViewClickListener != null) {
            footerViewHolder.onFooterViewClickListener = onFooterViewClickListener;
        }

        footerViewHolder.adapter = this;

        if (isLoading) {
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            footerViewHolder.titleView.setText("正在加载更多...");
        } else {
            footerViewHolder.progressBar.setVisibility(View.GONE);
            footerViewHolder.titleView.setText("点击加载更多");
        }
    }

    /**
     * Treats MainApplication.blogSensitiveWords as one regular expression and replaces each whole
     * match with a single asterisk, whatever its length: with the pattern "ab|cd", "xabcdy"
     * becomes "x**y". With no pattern, or a null or empty input, the input comes back unchanged.
     */
    public static String getSensitiveStr(String str) {
        if (TextUtils.isEmpty(MainApplication.blogSensitiveWords)) {
            return str;
        }
        if (str == null || "".equals(str)) {
            return str;
        }
        Matcher m = Pattern.compile(MainApplication.blogSensitiveWords).matcher(str);
        return m.replaceAll("*");
    }

    private void onBindAdvertView(MViewHolder holder, int position) {
        final BlogIndexItem item = items.get(position);
        if (holder instanceof AdvertHolder) {
            GlideApp.with(mActivity).load(item.getUrl()).into(((AdvertHolder) holder).advertIV);

            ((AdvertHolder) holder).advertIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A URL ending in mp4 opens the video player with it under the "url" extra;
                    // any other URL opens in the image browser, animating from the tapped image.
                    if(item.getUrl().endsWith("mp4")){
                        Intent intent=new Intent(mActivity, VideoPlayerActivity.class);
                        intent.putExtra("url",item.getUrl());
                        mActivity.startActivity(intent);
                    }else {
                        ImageBrowser.with(mActivity).transitionView(((AdvertHolder) holder).advertIV).url(item.getUrl()).show();
                    }
                }
            });
        }

    }

    private void onBindNormalView(final MViewHolder holder, final int position) {
        if (useFooter) {
            // Prefetch: binding any of the last three items raises one load request. With 20
            // items, position 17 gives 20 - 17 = 3 < 4 and triggers it, while position 16 gives 4
            // and does not. isLoading is set even with no listener, which then holds off further
            // requests until finishLoad.
            if (!isLoading && (items.size() - position < 4)) {
                isLoading = true;
                if (onFooterViewClickListener != null) {
                    onFooterViewClickListener.onFooterViewClick(BlogsIndexListRVAdapter.this);
                }
            }
        }

        final BlogIndexItem item = items.get(position);


        holder.nickNameTV.setText(item.getNickName());
        holder.datetimeTV.setText(item.getCreateDate());

        // The description and the forward title both pass through getSensitiveStr before display.
        if (!StringUtil.isEmpty(item.getDescribes())) {
            holder.blogInfoTV.setVisibility(View.VISIBLE);
            holder.blogInfoTV.setText(getSensitiveStr(item.getDescribes()));
        } else {
            holder.blogInfoTV.setVisibility(View.GONE);
        }


        holder.praiseNumTV.setText(item.getPraiseNumber() + "");
        holder.commentNumTV.setText(item.getCommentNumber() + "");
        holder.sendNumTV.setText(item.getSendNumber() + "");
        holder.tvReadNumber.setText(item.getViewNumber() + "");

        // The click listeners are created once in the MViewHolder constructor and read these
        // fields, so they must be refreshed on every bind for a recycled holder to act on its
        // current item.
        holder.blogId = item.getId();
        holder.isPraised = item.getPraiseFlag() == 1;
        holder.item = item;
        holder.position = position;


        GlideApp.with(mActivity)
                .load(item.getHeadPic())
                .placeholder(R.mipmap.ic_default_head)
                .circleCrop()
                .into(holder.headerIV);

        // 转发博客
        if (item.getForwardFlag() == 1) {
            // Forwarded posts get a 10dp inset on a grey panel; the else branch resets padding and
            // background because a recycled holder may still carry the forwarded look.
            holder.blogContentLL.setPadding(
                    DimensUtil.dp2px(10),
                    DimensUtil.dp2px(10),
                    DimensUtil.dp2px(10),
                    DimensUtil.dp2px(10)
            );
            holder.blogContentLL.setBackgroundColor(Color.parseColor("#EFEFEF"));

            if (!StringUtil.isEmpty(item.getForwardTitle())) {
                holder.forwardBlogMsgTV.setVisibility(View.VISIBLE);
                holder.forwardBlogMsgTV.setText(getSensitiveStr(item.getForwardTitle()));
            } else {
                holder.forwardBlogMsgTV.setVisibility(View.GONE);
            }
        } else {
            holder.blogContentLL.setPadding(0, 0, 0, 0);
            holder.blogContentLL.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.forwardBlogMsgTV.setVisibility(View.GONE);
        }

        // Praised posts tint the icon and count with the primary colour; the #333333 branch
        // restores the default look on recycled holders.
        if (item.getPraiseFlag() == 1) {
            holder.praiseTagIV.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.colorPrimary)));
            holder.praiseNumTV.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        } else {
            holder.praiseTagIV.setImageTintList(ColorStateList.valueOf(Color.parseColor("#333333")));
            holder.praiseNumTV.setTextColor(Color.parseColor("#333333"));
        }


        if (holder instanceof BlogsIndexListRVAdapter.ImageTextHolder) {

        } else if (holder instanceof BlogsIndexListRVAdapter.MultiImageHolder) {
            // The URL field holds comma-separated image addresses, one cell each in a three-column
            // grid, so "a.jpg,b.jpg" gives two cells; a new inner adapter is built on every bind.
            if (!TextUtils.isEmpty(item.getUrl())) {
                ((MultiImageHolder) holder).multiImageRV.setVisibility(View.VISIBLE);
                String[] uris = TextUtils.split(item.getUrl(), ",");
                BlogMultiImageItemRVAdapter adapter = new BlogMultiImageItemRVAdapter(mActivity, false, null);
                List<MultiImageItem> multiImageItemList = new ArrayList<>();
                for (String uri : uris) {
                    MultiImageItem multiImageItem = new MultiImageItem(uri);
                    multiImageItemList.add(multiImageItem);
                }
                adapter.setItems(multiImageItemList);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
                ((MultiImageHolder) holder).multiImageRV.setLayoutManager(gridLayoutManager);
                ((MultiImageHolder) holder).multiImageRV.setAdapter(adapter);
            } else {
                ((MultiImageHolder) holder).multiImageRV.setVisibility(View.GONE);
            }

            ((MultiImageHolder) holder).userid = item.getUserId();
            ((MultiImageHolder) holder).nickname = item.getNickName();

        } else if (holder instanceof BlogsIndexListRVAdapter.VideoHolder) {
            // A video URL counts only if it is non-empty and not the literal text "null"; its
            // frame is loaded center-cropped at the image view's current size, and a tap plays the
            // URL in VideoPlayerActivity.
            if (!TextUtils.isEmpty(item.getUrl()) && !"null".equals(item.getUrl())) {
                ((VideoHolder) holder).videoAreaV.setVisibility(View.VISIBLE);
                GlideApp.with(mActivity)
                        .load(item.getUrl())
                        .override(((VideoHolder) holder).videoIV.getWidth(), ((VideoHolder) holder).videoIV.getHeight())
                        .centerCrop()
                        .into(((VideoHolder) holder).videoIV);
                ((VideoHolder) holder).videoIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(mActivity,VideoPlayerActivity.class);
                        intent.putExtra("url",item.getUrl());
                        mActivity.startActivity(intent);
                    }
                });
            } else {
                ((VideoHolder) holder).videoAreaV.setVisibility(View.GONE);
            }
            ((VideoHolder) holder).userid = item.getUserId();
            ((VideoHolder) holder).nickname = item.getNickName();
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the footer when it is enabled; with no items and useFooter set, the
        // list shows the footer alone.
        return useFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions from items.size() on are the footer; all others use the item's own type, which
        // onCreateViewHolder maps to a layout.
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

    /**
     * Base holder for every row type, footer and advert included, so each view lookup may come
     * back null where a layout lacks that id, and listeners attach only to views that were found.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        ImageView headerIV;
        TextView nickNameTV;
        TextView datetimeTV;
        TextView sendNumTV;
        TextView blogInfoTV;
        TextView forwardBlogMsgTV;
        TextView praiseNumTV;
        TextView commentNumTV;
        TextView tvReadNumber;
        View praiseV;
        View commentV;
        View shareV;
        ImageView praiseTagIV;
        /**
         * blogId, isPraised, item and position are set on each bind and read by the listeners
         * below.
         */
        String blogId;
        boolean isPraised;
        BlogIndexItem item;
        int position;
        LinearLayout blogContentLL;

        public MViewHolder(View itemView) {
            super(itemView);

            forwardBlogMsgTV = itemView.findViewById(R.id.txt_forward_blog_message);
            blogContentLL = itemView.findViewById(R.id.ll_blog_content);

            praiseV = itemView.findViewById(R.id.ll_operations_praise);
            commentV = itemView.findViewById(R.id.ll_operations_comment);
            shareV = itemView.findViewById(R.id.ll_operations_share);
            praiseTagIV = itemView.findViewById(R.id.iv_praise_tag);

            if (praiseV != null) {
                praiseV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener receives the praise state from before the toggle. The item
                        // is then flipped locally and its count adjusted, never below zero: a
                        // count of 5, unpraised, becomes praised with 6, and a second tap brings
                        // it back to 5. notifyItemChanged rebinds the row so the tint and count
                        // refresh.
                        if (rvItemEventListener != null) {
                            rvItemEventListener.itemPraise(blogId, isPraised);
                        }

                        if (isPraised) {
                            item.setPraiseFlag(0);
                            if (item.getPraiseNumber() > 0) {
                                item.setPraiseNumber(item.getPraiseNumber() - 1);
                            }
                        } else {
                            item.setPraiseFlag(1);
                            item.setPraiseNumber(item.getPraiseNumber() + 1);
                        }

                        notifyItemChanged(position);
                    }
                });
            }

            if (commentV != null) {
                commentV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (rvItemEventListener != null) {
                            rvItemEventListener.itemComment(blogId);
                        }
                    }
                });
            }

            if (shareV != null) {
                shareV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (rvItemEventListener != null) {
                            rvItemEventListener.itemShare(item);
                        }
                    }
                });
            }


            headerIV = itemView.findViewById(R.id.iv_header);
            nickNameTV = itemView.findViewById(R.id.tv_nickname);
            datetimeTV = itemView.findViewById(R.id.tv_publish_date);
            blogInfoTV = itemView.findViewById(R.id.tv_blog_content);
            praiseNumTV = itemView.findViewById(R.id.tv_favorite_num);
            commentNumTV = itemView.findViewById(R.id.tv_comment_num);
            sendNumTV = itemView.findViewById(R.id.tv_share_num);
            tvReadNumber = itemView.findViewById(R.id.tvReadNumber);


            // Taps on the content area report only the blog id.
            View parentV = itemView.findViewById(R.id.ll_content);
            if (parentV != null) {
                parentV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (rvItemEventListener != null) {
                            rvItemEventListener.itemClick(blogId);
                        }
                    }
                });
            }

        }
    }

    public class ImageTextHolder extends MViewHolder {

        public ImageTextHolder(View itemView) {
            super(itemView);

        }
    }

    public class MultiImageHolder extends MViewHolder {
        RecyclerView multiImageRV;
        LinearLayout userLL;
        String userid;
        String nickname;

        public MultiImageHolder(View itemView) {
            super(itemView);

            multiImageRV = itemView.findViewById(R.id.grid_images);
            userLL = itemView.findViewById(R.id.ll_user);
            // The user row opens BlogCenterActivity for the userid and nickname stored on the last
            // bind, titled with the nickname followed by 的博客.
            if (userLL != null) {
                userLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, BlogCenterActivity.class);
                        intent.putExtra("userid", userid);
                        intent.putExtra("title", nickname + "的博客");
                        intent.putExtra("username", nickname);
                        mActivity.startActivity(intent);
                    }
                });
            }
        }
    }

    public class VideoHolder extends MViewHolder {
        View videoAreaV;
        ImageView videoIV;
        LinearLayout userLL;
        String userid;
        String nickname;

        public VideoHolder(View itemView) {
            super(itemView);
            videoIV = itemView.findViewById(R.id.iv_ad);
            videoAreaV = itemView.findViewById(R.id.fl_video_area);
            userLL = itemView.findViewById(R.id.ll_user);
            // Same user-row behaviour as MultiImageHolder; the iv_ad view serves as the video
            // thumbnail.
            if (userLL != null) {
                userLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, BlogCenterActivity.class);
                        intent.putExtra("userid", userid);
                        intent.putExtra("title", nickname + "的博客");
                        intent.putExtra("username", nickname);
                        mActivity.startActivity(intent);
                    }
                });
            }
        }
    }

    public class AdvertHolder extends MViewHolder {
        ImageView advertIV;

        public AdvertHolder(View itemView) {
            super(itemView);
            advertIV = itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * The whole footer row is clickable. A click is forwarded only while neither this holder's own
     * isLoading nor the adapter's loading flag is set.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView titleView;
        BlogsIndexListRVAdapter adapter;
        boolean isLoading;

        OnFooterViewClickListener onFooterViewClickListener;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter's isLoading is set before calling out, so neither a second tap nor a
            // near-end bind can raise another request until finishLoad.
            if (onFooterViewClickListener != null && !isLoading && !BlogsIndexListRVAdapter.this.isLoading) {
                BlogsIndexListRVAdapter.this.isLoading = true;
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }
    }

    /**
     * Praise, comment and click pass the blog id, and share passes the whole item.
     */
    public interface RVItemEventListener {
        void itemPraise(String id, boolean isPraised);

        void itemComment(String id);

        void itemShare(BlogIndexItem item);

        void itemClick(String id);
    }

}
