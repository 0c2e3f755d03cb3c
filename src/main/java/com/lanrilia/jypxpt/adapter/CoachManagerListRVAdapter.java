/*
 * Shows coach summaries with avatar, name, score, certificate and title tags, description and a
 * row of comment-label chips, and reports the coach id when a row is tapped. When useFooter is on,
 * a footer row after the items shows the load-more state. A load fires when a row within three of
 * the end is bound, or when the footer is tapped. Both triggers set isLoading, which only
 * finishLoad or setUseFooter clears, so a new load can start only after the caller reports that
 * the previous one finished.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.CoachCommentItem;
import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class CoachManagerListRVAdapter extends RecyclerView.Adapter<CoachManagerListRVAdapter.MViewHolder> {
    private List<CoachItem> items;
    private LayoutInflater mLayoutInflater;
    private RVItemEventListener rvItemEventListener;
    private OnFooterViewClickListener onFooterViewClickListener;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    /**
     * Set by both prefetch and footer taps and cleared only by finishLoad or setUseFooter; the
     * footer holder reads and writes this field through its adapter reference.
     */
    private boolean isLoading; //是否正在加载

    public void finishLoad() {
        isLoading = false;
    }

    private boolean useFooter;

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Resets isLoading before switching, so a freshly enabled footer shows the tap-to-load state.
     */
    public void setUseFooter(boolean b) {
        this.finishLoad();
        this.useFooter = b;
    }

    /**
     * Receives the id of the tapped coach, taken from the coachID that binding stored on the
     * holder.
     */
    public interface RVItemEventListener {
        void itemClick(String coachId);
    }

    private Activity mActivity;


    public CoachManagerListRVAdapter(Activity activity, RVItemEventListener listener) {
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        this.mActivity = activity;
        this.rvItemEventListener = listener;
    }

    public List<CoachItem> getItems() {
        return items;
    }

    /**
     * Only swaps the list reference and makes no notify call, so the caller must notify the
     * adapter for the new items to appear.
     */
    public void setItems(List<CoachItem> items) {
        this.items = items;
    }

    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NORMAL = 0;

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.item_coach_manager_list, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        // With the footer on, any position at or past items.size() is the footer, which with the
        // count of size+1 is exactly the last row; for example 4 items put the footer at position
        // 4.
        if (useFooter) {
            if (position >= items.size()) {
                onBindFootView(holder, position);
                return;
            }
            this.onBindNormalView(holder, position);
            return;
        }
        this.onBindNormalView(holder, position);
    }

    /**
     * The holder receives the listener only when one is set, and it always receives this adapter
     * so its tap handler can use the shared loading flag; the text and spinner are fixed at bind
     * time from isLoading.
     */
    private void onBindFootView(MViewHolder holder, int position) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        if (onFooterViewClickListener != null) {
            viewHolder.onFooterViewClickListener = this.onFooterViewClickListener;
        }
        viewHolder.adapter = this;
        if (isLoading) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText("正在加载更多...");
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.titleView.setText("点击加载更多");
        }
    }

    private void onBindNormalView(MViewHolder holder, int position) {
        if (useFooter) {
            int i = items.size();
            // Fires a load when fewer than four rows remain from this position: with 5 items,
            // binding position 2 gives 5-2=3 and fires, while position 1 gives 4 and does not. An
            // empty list has no label rows, so only a footer tap can trigger a load.
            if (!isLoading && i - position < 4) {
                isLoading = true;
                if (onFooterViewClickListener != null) {
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }
        CoachItem item = items.get(position);
        // Glide crops the head image to a circle and shows the default head image while it loads.
        Glide.with(this.mActivity).load(item.getHeadUrl()).circleCrop().placeholder(R.mipmap.ic_default_head).into(holder.userAvatarIV);
        holder.nameTV.setText(item.getName());
        holder.scoreTV.setText(item.getScore());
        // Only the exact string "1" shows the certificate tag, and null or any other value hides
        // it; both branches set visibility because a recycled holder keeps the previous row's
        // state.
        if ("1".equals(item.getHasCertificate())) {
            holder.hasCertificateTagTV.setVisibility(View.VISIBLE);
        } else {
            holder.hasCertificateTagTV.setVisibility(View.GONE);
        }
        // Null or empty titles hide the tag; any other title is shown trimmed, so a title made
        // only of spaces shows as an empty tag.
        if (TextUtils.isEmpty(item.getTechnicalTitle())) {
            holder.hasTitleTagTV.setVisibility(View.GONE);
        } else {
            holder.hasTitleTagTV.setVisibility(View.VISIBLE);
            holder.hasTitleTagTV.setText(item.getTechnicalTitle().trim());
        }
        holder.descriptionTV.setText(item.getExperienceIntroduce());
        // Stored on the holder so the click listener created once in the constructor reports the
        // coach bound most recently, not the one bound when the holder was made.
        holder.coachID = item.getId();

        // recycled holders still carry the previous item's tags
        holder.layout_comment.removeAllViews();
        List<CoachCommentItem> coachCommentItems = item.getCommentCoachs();
        // A null or empty label list leaves the chip row empty after the clear above.
        if (null != coachCommentItems) {
            if (coachCommentItems.size() > 0) {
                for (CoachCommentItem itemComment : coachCommentItems) {
                    // Each chip is built in code as 12sp grey text on a rounded stroke background,
                    // with 20px side and 4px top and bottom padding and a 20px right margin
                    // separating it from the next chip.
                    TextView commentTV = new TextView(mActivity);
                    commentTV.setBackgroundResource(R.drawable.bg_stroke_corner10);
                    commentTV.setTextSize(12);
                    commentTV.setTextColor(Color.parseColor("#666666"));
                    commentTV.setPadding(20, 4, 20, 4);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams1.setMargins(0, 0, 20, 0);
                    commentTV.setText(itemComment.getCommentLableName());
                    holder.layout_comment.addView(commentTV, layoutParams1);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return useFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (useFooter) {
            if (position >= items.size()) return TYPE_FOOTER;
            return TYPE_NORMAL;
        }
        return TYPE_NORMAL;
    }

    /**
     * Holder for a coach row; the footer holder extends it, so these lookups and the row click
     * setup also run on the footer layout.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        ImageView userAvatarIV;
        TextView nameTV, scoreTV;
        TextView hasCertificateTagTV, hasTitleTagTV;
        TextView descriptionTV;
        LinearLayout layout_comment;
        String coachID;

        public MViewHolder(View itemView) {
            super(itemView);
            this.userAvatarIV = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            this.nameTV = (TextView) itemView.findViewById(R.id.tv_name);
            this.scoreTV = (TextView) itemView.findViewById(R.id.tv_score);
            this.hasCertificateTagTV = (TextView) itemView.findViewById(R.id.tv_has_certificate_tag);
            this.hasTitleTagTV = (TextView) itemView.findViewById(R.id.tv_has_title_tag);
            this.descriptionTV = (TextView) itemView.findViewById(R.id.tv_description);
            layout_comment = (LinearLayout) itemView.findViewById(R.id.layout_comment);
            itemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.itemClick(coachID);
                    }
                }
            });
        }
    }

    /**
     * Footer row holder; a tap requests a load only when a listener was assigned during binding
     * and the adapter passed in at bind time is not already loading.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView titleView;
        CoachManagerListRVAdapter adapter;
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
            // The adapter's flag is set before the callback, so a second tap during the load does
            // nothing until finishLoad.
            if (onFooterViewClickListener != null && !adapter.isLoading) {
                adapter.isLoading = true;
                this.onFooterViewClickListener.onFooterViewClick(this.adapter);
            }
        }
    }
}
