/*
 * Lists city names in a RecyclerView and reports a tapped city's name and adcode to
 * RVItemEventListener, with an optional trailing footer row for paging. getItemCount adds one
 * footer slot when the footer is on, and getItemViewType and onBindViewHolder both treat positions
 * at or past items.size() as that footer. One isLoading flag, shared by the footer tap and the
 * near-end trigger in onBindNormalView, limits paging to one request until finishLoad or
 * setUseFooter clears it.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.db.CityItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class CityListRVAdapter extends RecyclerView.Adapter<CityListRVAdapter.MViewHolder> {
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_NORMAL = 0;
    private RVItemEventListener rvItemEventListener;
    private LayoutInflater mLayoutInflater;
    private List<CityItem> items;
    private Activity mActivity;
    /**
     * Set when a page request is raised; only finishLoad or setUseFooter clears it.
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

    public CityListRVAdapter(Activity activity, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
        mActivity = activity;
        this.rvItemEventListener = rvItemEventListener;
    }

    public List<CityItem> getItems() {
        return items;
    }

    public void setItems(List<CityItem> items) {
        this.items = items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type gets the shared footer layout and a FooterViewHolder; every other type
        // gets a city row.
        if (viewType == TYPE_FOOTER) {
            View footView = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(footView);
        } else {
            View view = mLayoutInflater.inflate(R.layout.layout_select_city_item, parent, false);
            return new MViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // With 6 cities and the footer on, positions 0 to 5 bind cities and position 6 binds the
        // footer.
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
     * Spinner and loading text while a request is in flight, otherwise a tap-to-load prompt; the
     * listener is copied only when set.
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
            // Worked example: with 3 cities, binding position 0 gives 3 - 0 = 3 < 4, so a short
            // list raises a request on its very first bind; with 30 cities only positions 27 to 29
            // qualify.
            if (!isLoading && items.size() - position < 4) {
                isLoading = true;
                if (onFooterViewClickListener != null) {
                    onFooterViewClickListener.onFooterViewClick(this);
                }
            }
        }
        CityItem item = items.get(position);
        holder.cityNameTV.setText(item.getName());
        // Kept on the holder so the click handler reports the adcode of the city the row currently
        // shows.
        holder.adcode = item.getAdcode();
    }

    @Override
    public int getItemCount() {
        // The footer adds one slot: 6 cities give a count of 7.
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
     * Footer row that raises a page request on tap, guarded by the adapter's shared flag.
     */
    public class FooterViewHolder extends MViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        TextView titleView;
        CityListRVAdapter adapter;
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
                // Checks and sets the outer adapter's flag, so taps during an in-flight request
                // are ignored.
                if (!CityListRVAdapter.this.isLoading) {
                    CityListRVAdapter.this.isLoading = true;
                    onFooterViewClickListener.onFooterViewClick(adapter);
                }
            }
        }
    }

    /**
     * Holder for a city row; also the base type of FooterViewHolder.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        String adcode;
        TextView cityNameTV;

        public MViewHolder(View itemView) {
            super(itemView);
            cityNameTV = (TextView) itemView.findViewById(R.id.tv_name);
            ((LinearLayout) itemView.findViewById(R.id.ll_content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the name as shown in the TextView and the adcode from the last bind;
                    // without a listener the tap does nothing.
                    if (rvItemEventListener != null) {
                        rvItemEventListener.itemClick(cityNameTV.getText().toString(), adcode);
                    }
                }
            });
        }
    }

    public interface RVItemEventListener {
        void itemClick(String cityName, String adcode);

    }
}
