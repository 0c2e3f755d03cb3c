/*
 * Drives a RecyclerView of course rows with an optional footer row that requests more data. With
 * the footer on, positions at or past items.size() get view type -1 and are bound as the footer,
 * and all other positions are course rows. Binding a row within four of the list end fires the
 * footer listener, and so does tapping the footer. Both paths share isLoading: it is set when a
 * load is requested and must be cleared with finishLoad or setUseFooter before another request can
 * fire. Taps on a row's content view go to RVItemEventListener.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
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

public class MyCourseListRVAdapter extends RecyclerView.Adapter<MyCourseListRVAdapter.MViewHolder> {

    /**
     * View-type codes; getItemViewType returns the same literals, -1 for the footer and 0 for
     * course rows.
     */
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_FOOTER = -1;
    /**
     * True from the moment a load is requested until finishLoad or setUseFooter runs; while true,
     * neither a footer tap nor near-end binding asks again, and a footer bound in this state shows
     * its progress bar.
     */
    private boolean isLoading;

    /**
     * When true, the footer occupies positions from items.size() on, and near-end binding requests
     * the next page.
     */
    private boolean useFooter;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    private OnFooterViewClickListener onFooterViewClickListener;

    /**
     * Call once the requested page has arrived or failed, so the next near-end bind or footer tap
     * can request again; it only resets the flag and does not redraw the footer.
     */
    public void finishLoad() {
        isLoading = false;
    }


    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Clears isLoading first, so switching the footer on or off never leaves a pending request
     * blocking later ones.
     */
    public void setUseFooter(boolean useFooter) {
        finishLoad();
        this.useFooter = useFooter;
    }


    public MyCourseListRVAdapter(Activity activity, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
        this.mActivity = activity;
        this.rvItemEventListener = rvItemEventListener;
    }

    /**
     * Returns the adapter's own list object, so changes made through it show up on the next bind.
     */
    public List<String> getItems() {
        return items;
    }

    /**
     * Replaces the list reference; it must not be null because binding and getItemViewType call
     * size() on it.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }


    /**
     * Course-row holder; its constructor wires ll_content to courseItemClick, and the footer
     * holder runs this constructor too because it extends this class.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {

        public MViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored; no position or item is reported.
                    if (rvItemEventListener != null)
                        rvItemEventListener.courseItemClick();
                }
            });

        }
    }

    /**
     * Footer row whose tap asks for the next page; its listener and adapter fields are filled in
     * by onBindFootView, so a tap before the first bind does nothing.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ProgressBar progressBar;
        OnFooterViewClickListener onFooterViewClickListener;
        boolean isLoading;
        MyCourseListRVAdapter adapter;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            itemView.setOnClickListener(FooterViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // Tests the adapter's isLoading rather than the holder's own field, so a tap while an
            // auto-triggered load is pending does not request a second page.
            if (onFooterViewClickListener != null && !MyCourseListRVAdapter.this.isLoading) {
                MyCourseListRVAdapter.this.isLoading = true;
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }
    }

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private List<String> items;
    private RVItemEventListener rvItemEventListener;

    public interface RVItemEventListener {
        // 课程点击
        void courseItemClick();
    }

    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType: -1 inflates the footer layout and any other value a
        // course row.
        if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_my_course_list, parent, false);
            return new MViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {

        // With the footer on, positions at or past the list size are the footer; with 5 items,
        // position 5 goes to onBindFootView and positions 0 to 4 to onBindNormalView.
        if (useFooter) {
            int size = items.size();
            if (position >= size) {
                onBindFootView(holder, position);
            } else {
                onBindNormalView(holder, position);
            }
        } else {
            onBindNormalView(holder, position);
        }
    }

    /**
     * Copies the listener and this adapter into the holder on each bind, because a recycled footer
     * may have been created before setOnFooterViewClickListener; when no listener is set now, the
     * holder keeps its earlier one.
     */
    private void onBindFootView(MViewHolder holder, int position) {
        FooterViewHolder footHolder = (FooterViewHolder) holder;
        if (onFooterViewClickListener != null)
            footHolder.onFooterViewClickListener = onFooterViewClickListener;
        footHolder.adapter = this;
        // Spinner and text reflect isLoading as of this bind and change only when the footer is
        // bound again.
        if (isLoading) {
            footHolder.progressBar.setVisibility(View.VISIBLE);
            footHolder.titleView.setText("正在加载更多...");
        } else {
            footHolder.progressBar.setVisibility(View.GONE);
            footHolder.titleView.setText("点击加载更多");
        }
    }

    /**
     * Requests the next page while binding a row near the end. With 10 items, position 7 gives 10
     * - 7 = 3 < 4, so a load fires; position 6 gives 4 and does not.
     */
    private void onBindNormalView(MViewHolder holder, int position) {
        if (useFooter && !isLoading) {
            int size = items.size();
            if (size - position < 4) {
                // Set before calling the listener, so binding further rows in the same scroll does
                // not fire a second request.
                isLoading = true;
                if (onFooterViewClickListener != null)
                    onFooterViewClickListener.onFooterViewClick(this);
            }
        }
    }

    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * Footer positions use the same test as onBindViewHolder, so the inflated holder type matches
     * the bind path's cast.
     */
    @Override
    public int getItemViewType(int position) {

        if (useFooter) {
            int size = items.size();
            if (position >= size) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
