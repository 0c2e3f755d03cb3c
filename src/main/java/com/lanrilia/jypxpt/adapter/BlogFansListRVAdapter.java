/*
 * Binds rows of blog users to a RecyclerView, with an optional footer row that loads the next
 * page. Each row has an avatar, a nickname, one line of picture, video, fan and follow counts, and
 * a follow button. When useFooter is on, positions at or past items.size() are the footer. Binding
 * a row near the end or tapping the footer sends one next-page request, guarded by the adapter's
 * isLoading flag until finishLoad or setUseFooter clears it. Row taps and follow-button taps go to
 * the RVItemEventListener passed to the constructor, with the user id plus either the name or the
 * button text.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.blogs.BlogUserInfo;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class BlogFansListRVAdapter extends RecyclerView.Adapter<BlogFansListRVAdapter.MViewHolder> {
    private Activity mActivity;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    private OnFooterViewClickListener onFooterViewClickListener;
    private LayoutInflater mLayoutInflater;
    private List<BlogUserInfo> items;
    private RVItemEventListener rvItemEventListener;
    private final static int TYPE_NORMAL = 0;
    /**
     * onCreateViewHolder only compares against this value, so it just has to differ from
     * TYPE_NORMAL.
     */
    private final static int TYPE_FOOTER = -1;
    private boolean isLoading;

    public void finishLoad() {
        isLoading = false;
    }
    private boolean useFooter;

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Clears isLoading first, so re-enabling the footer shows the tap prompt and lets prefetch
     * fire again.
     */
    public void setUseFooter(boolean useFooter) {
        this.finishLoad();
        this.useFooter = useFooter;
    }

    public BlogFansListRVAdapter(Activity mActivity, RVItemEventListener rvItemEventListener) {
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.items = new ArrayList<>();
        this.mActivity=mActivity;
        this.rvItemEventListener=rvItemEventListener;
    }

    public List<BlogUserInfo> getItems() {
        return items;
    }

    /**
     * Stores the list reference as given. The caller must notify the adapter after swapping it,
     * and appending through getItems edits this same list.
     */
    public void setItems(List<BlogUserInfo> items) {
        this.items = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.item_blog_fans, parent, false);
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
     * Every bind hands the recycled footer holder this adapter and the current listener. It then
     * picks the spinner with the loading text or the tap prompt from isLoading.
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

    /**
     * Follow-button captions. The bound caption is also what itemFlowClick receives, so listeners
     * can compare it with these constants.
     */
    public static final String un_attention_title ="关注";
    public static final String attentioned_title="已关注";

    private void onBindNormalView(MViewHolder holder, int position) {
        if (useFooter && !isLoading) {
            // Prefetch when one of the last three rows is bound. With 15 users, position 12 gives
            // 3 and fires, but position 11 gives 4 and does not. isLoading blocks repeats until
            // finishLoad.
            if (items.size() - position < 4) {
                isLoading = true;
                if (onFooterViewClickListener != null) {
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }

        final BlogUserInfo blogUserInfo = items.get(position);
        holder.nicknameTV.setText(blogUserInfo.getNickName());
        // Joins the four counts with two spaces between them. Counts 3, 1, 10 and 5 give "图文：3
        // 视频：1  粉丝：10  关注：5".
        holder.indicatorNumTV.setText(
                "图文："+blogUserInfo.getPicNumber()+"  视频："+ blogUserInfo.getVideoNumber()+
                                "  粉丝："+blogUserInfo.getFanNumber()+"  关注："+blogUserInfo.getFollowNumber()
                );
        // Only the exact string "1" counts as followed. null or any other value shows the follow
        // caption.
        if("1".equals(blogUserInfo.getFollowFlag())){
            holder.attentionBtn.setText(BlogFansListRVAdapter.attentioned_title);
        }else {
            holder.attentionBtn.setText(BlogFansListRVAdapter.un_attention_title);
        }
        holder.attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvItemEventListener != null) {

                    // Reads the button text at tap time, so the listener gets whatever caption the
                    // button shows then.
                    rvItemEventListener.itemFlowClick(holder.attentionBtn.getText().toString(),blogUserInfo.getUserId());
                }
            }


        });

        // Refreshed on every bind because the row click listener is set once in the MViewHolder
        // constructor and reads these fields when tapped.
        holder.userid = blogUserInfo.getUserId();

        holder.username = blogUserInfo.getNickName();
        GlideApp.with(mActivity).load(blogUserInfo.getHeadPic()).placeholder(R.mipmap.ic_default_head).circleCrop().into(holder.headerIV);

    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer. It matches the position >= items.size() test in
        // getItemViewType and onBindViewHolder.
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
     * The whole footer row is clickable. Its adapter and listener are filled by onBindFootView
     * before they are used.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        boolean isLoading;
        TextView titleView;
        ProgressBar progressBar;
        BlogFansListRVAdapter adapter;
        OnFooterViewClickListener onFooterViewClickListener;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap is ignored and isLoading stays unchanged.
            if (onFooterViewClickListener != null) {
                // Reads the adapter's isLoading, which the automatic next-page load sets.
                if (adapter != null && !adapter.isLoading) {
                    adapter.isLoading = true;
                    onFooterViewClickListener.onFooterViewClick(adapter);
                }
            }
        }
    }

    /**
     * Holds the row views plus the id and name of the user last bound to the row, which
     * onBindNormalView sets.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        String userid;
        String username;
        TextView nicknameTV;
        TextView indicatorNumTV;
        Button attentionBtn;
        ImageView headerIV;
        public MViewHolder(View itemView) {
            super(itemView);

            nicknameTV=(TextView) itemView.findViewById(R.id.tv_nickname);
            indicatorNumTV = (TextView) itemView.findViewById(R.id.tv_indicator_num);
            attentionBtn = (Button) itemView.findViewById(R.id.btn_attention);
            headerIV=(ImageView)itemView.findViewById(R.id.iv_header);
            // Registered once per inflated row. Since it reads the holder fields at tap time, it
            // reports the user most recently bound to the row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.itemClick(username,userid);
                    }

                }
            });
        }
    }

    /**
     * Implemented by the host screen: itemFlowClick for follow-button taps with the shown caption,
     * itemClick for taps on the row.
     */
    public interface RVItemEventListener {
        public void itemFlowClick(String text,String userId);
        public void itemClick(String username,String userid);
    }
}
