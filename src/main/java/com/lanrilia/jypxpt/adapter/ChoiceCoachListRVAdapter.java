/*
 * Binds coach entries into a RecyclerView whose rows can be ticked, either one at a time or
 * several together, with an optional trailing footer row that drives paging. When the footer is
 * on, getItemCount adds one slot past the data, getItemViewType marks that slot as the footer, and
 * onBindViewHolder routes each position to the footer binder or the coach binder to match. The
 * isLoading flag is shared by the footer tap and the near-end trigger in onBindNormalView, so only
 * one page request is raised until finishLoad or setUseFooter clears it. Selection lives in a map
 * keyed by coach id and is read back on every bind.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceCoachListRVAdapter extends RecyclerView.Adapter<ChoiceCoachListRVAdapter.MViewHolder> {
    /**
     * View type of the extra footer row; any other type inflates a coach row.
     */
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NORMAL = 0;
    private RVItemEventListener rvItemEventListener;
    private LayoutInflater mLayoutInflater;
    private List<CoachItem> items;
    private Activity mActivity;

    /**
     * Set when a page request is raised and cleared only by finishLoad or setUseFooter; while it
     * is true no further request fires from either the footer or the near-end trigger.
     */
    private boolean isLoading;
    private boolean useFooter;

    private OnFooterViewClickListener onFooterViewClickListener;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

/**
 * When true, a tap replaces the whole selection with the tapped coach; when false, taps toggle
 * coaches in and out of the selection.
 */
private boolean singleChoice;

    /**
     * Selected coaches keyed by id; two items sharing an id map to one entry, so they tick and
     * untick together.
     */
    private Map<String, CoachItem> selectItems = new HashMap<>();


    public void finishLoad() {
        isLoading = false;
    }

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Also clears the loading flag, so switching the footer on or off lets paging requests fire
     * again.
     */
    public void setUseFooter(boolean useFooter) {
        finishLoad();
        this.useFooter = useFooter;
    }

    public ChoiceCoachListRVAdapter(Activity activity, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
        mActivity = activity;
        this.rvItemEventListener = rvItemEventListener;
    }

    /**
     * Returns the adapter's own map, but in single-choice mode a tap swaps in a new map, so a
     * reference taken earlier stops following the selection.
     */
    public Map<String, CoachItem> getSelectItems() {
        return selectItems;
    }

    public List<CoachItem> getItems() {
        return items;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView.
     */
    public void setItems(List<CoachItem> items) {
        this.items = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type gets the shared footer layout and a FooterViewHolder; every other type
        // gets a coach row.
        if (viewType == TYPE_FOOTER) {
            View footView = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new ChoiceCoachListRVAdapter.FooterViewHolder(footView);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_choice_coach_list, parent, false);
            return new MViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // With the footer on, any position at or past items.size() is the footer: for 10 coaches,
        // positions 0 to 9 are coaches and position 10 is the footer.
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

    /**
     * Shows a spinner and loading text while a request is in flight, otherwise a tap-to-load
     * prompt; the listener is copied only when set, so a holder keeps any listener it got earlier.
     */
    private void onBindFootView(MViewHolder viewHolder, int position) {
        FooterViewHolder holder = (FooterViewHolder) viewHolder;
        if (onFooterViewClickListener != null) {
            holder.onFooterViewClickListener = onFooterViewClickListener;
        }
        holder.adapter = this;
        if (isLoading) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.titleView.setText("正在加载更多...");
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.titleView.setText("点击加载更多");
        }
    }

    private void onBindNormalView(MViewHolder holder, int position) {
        // Request the next page when binding one of the last items
        if (useFooter) {
            // Worked example: with 20 items, binding position 17 gives 20 - 17 = 3 < 4 and raises
            // one request, while position 16 and below do not; with only 3 items, binding position
            // 0 already qualifies.
            if (!isLoading && items.size() - position < 4) {
                isLoading = true;
                if (onFooterViewClickListener != null) {
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }
        CoachItem item = items.get(position);

        Glide.with(mActivity).load(item.getHeadUrl()).circleCrop().placeholder(R.mipmap.ic_default_head).into(holder.userAvatarIV);
        holder.nameTV.setText(item.getName());
        holder.scoreTV.setText(item.getScore());
// The certificate tag shows only for the exact string "1"; null or any other value hides it.
if ("1".equals(item.getHasCertificate())) {
            holder.hasCertificateTagTV.setVisibility(View.VISIBLE);
        } else {
            holder.hasCertificateTagTV.setVisibility(View.GONE);
        }
        // The title tag is hidden for null or empty text and otherwise shows the title itself.
        if (TextUtils.isEmpty(item.getTechnicalTitle())) {
            holder.hasTitleTagTV.setVisibility(View.GONE);
        } else {
            holder.hasTitleTagTV.setVisibility(View.VISIBLE);
             holder.hasTitleTagTV.setText(item.getTechnicalTitle());
        }
        holder.descriptionTV.setText(item.getExperienceIntroduce());

        // Checkbox state is read from the selection map rather than the holder, so a recycled view
        // shows the state of the coach it now holds.
        if (selectItems.get(item.getId()) != null) {
            holder.checkboxIV.setImageResource(R.drawable.checkbox_checked_bg);
        } else {
            holder.checkboxIV.setImageResource(R.drawable.checkbox_unchecked_bg);
        }

        // Clears comment chips left over from the coach this view showed before, so chips do not
        // pile up across recycling.
        holder.layout_comment.removeAllViews();
        if (item.getCommentCoachs()!=null&&item.getCommentCoachs().size()>0) {


            // One styled chip per comment label, laid out in a row with a 20 px right margin after
            // each.
            for (CoachCommentItem coachCommentItem : item.getCommentCoachs()) {
                TextView textView = new TextView(mActivity);
                textView.setBackgroundResource(R.drawable.bg_stroke_corner10);
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setPadding(20, 4, 20, 4);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               layoutParams.setMargins(0, 0, 20, 0);
                textView.setText(coachCommentItem.getCommentLableName());

                holder.layout_comment.addView(textView, layoutParams);
            }

        }
        // Kept for the click handler in MViewHolder, which acts on whichever coach and position
        // were bound last.
        holder.item = item;
        holder.position = position;

    }

    @Override
    public int getItemCount() {
        // The footer adds one slot: 5 coaches give a count of 6.
        return useFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (useFooter) {
            if (position >= items.size()) {
                return TYPE_FOOTER;
            }
            return TYPE_NORMAL;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Footer row that raises a page request on tap, guarded by the same adapter flag the near-end
     * trigger uses.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView titleView;
        ChoiceCoachListRVAdapter adapter;
        OnFooterViewClickListener onFooterViewClickListener;
        boolean isLoading;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onFooterViewClickListener != null) {
                // Checks and sets the outer adapter's flag, so a tap while a request is in flight
                // does nothing.
                if (!ChoiceCoachListRVAdapter.this.isLoading) {
                    ChoiceCoachListRVAdapter.this.isLoading = true;
                    onFooterViewClickListener.onFooterViewClick(adapter);
                }
            }
        }
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        int position;
        ImageView userAvatarIV;
        ImageView checkboxIV;
        TextView nameTV;
        TextView scoreTV;
        TextView hasCertificateTagTV;
        TextView hasTitleTagTV;
        TextView descriptionTV;
        LinearLayout layout_comment;
        CoachItem item;

        public MViewHolder(View itemView) {
            super(itemView);
            userAvatarIV = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            checkboxIV = (ImageView) itemView.findViewById(R.id.iv_checkbox);
            nameTV = (TextView) itemView.findViewById(R.id.tv_name);
            scoreTV = (TextView) itemView.findViewById(R.id.tv_score);
            hasCertificateTagTV = (TextView) itemView.findViewById(R.id.tv_has_certificate_tag);
            hasTitleTagTV = (TextView) itemView.findViewById(R.id.tv_has_title_tag);
            descriptionTV = (TextView) itemView.findViewById(R.id.tv_description);
            layout_comment = (LinearLayout) itemView.findViewById(R.id.layout_comment);
            // A tap on the row content changes the selection for the item and position stored at
            // bind time.
            itemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice rebuilds the map holding only this coach and refreshes every
                    // row, since the previously ticked row can be anywhere; multi choice toggles
                    // this coach alone and refreshes just its row.
                    if (singleChoice) {
                        selectItems = new HashMap<>();
                        selectItems.put(item.getId(), item);
                        notifyDataSetChanged();
                    } else {
                        if (selectItems.get(item.getId()) != null) {
                            selectItems.remove(item.getId());
                        } else {
                            selectItems.put(item.getId(), item);
                        }
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public interface RVItemEventListener {
        void itemClick(String userId);

    }
}
