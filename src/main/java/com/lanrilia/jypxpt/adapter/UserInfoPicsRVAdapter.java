/*
 * Shows picture URLs from a String array, loads each with Glide and opens a full-screen
 * ImageBrowser at that picture's index on tap. It uses the same footer paging scheme as the trade
 * record list. With useFooter set, one footer row follows the pictures. Binding a picture near the
 * end, or tapping the footer, sets the shared isLoading flag and calls OnFooterViewClickListener
 * with this adapter; further requests wait until finishLoad is called.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.snt.lib.snt_image_browser.ImageBrowser;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;

public class UserInfoPicsRVAdapter extends RecyclerView.Adapter<UserInfoPicsRVAdapter.MViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Image URLs. The array starts empty so counts work before setItems.
     */
    private String[] items;

    private Activity mActivity;
    private UserInfoPicsRVAdapter.RVItemEventListener rvItemEventListener;

    private boolean useFooter;
    /**
     * Set by prefetch or a footer tap and cleared only by finishLoad or setUseFooter; while it is
     * true, further requests are skipped.
     */
    private boolean isLoading;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;
    private OnFooterViewClickListener onFooterViewClickListener;

    public OnFooterViewClickListener getOnFooterViewClickListener() {
        return onFooterViewClickListener;
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener onFooterViewClickListener) {
        this.onFooterViewClickListener = onFooterViewClickListener;
    }

    /**
     * Lets the next near-end bind or footer tap request another page.
     */
    public void finishLoad() {
        isLoading = false;
    }

    public boolean isUseFooter() {
        return useFooter;
    }

    /**
     * Also clears isLoading, so re-enabling the footer allows a new request.
     */
    public void setUseFooter(boolean useFooter) {
        finishLoad();
        this.useFooter = useFooter;
    }


    public UserInfoPicsRVAdapter(Activity context, UserInfoPicsRVAdapter.RVItemEventListener rvItemEventListener ) {
        mLayoutInflater = LayoutInflater.from(context);
        items = new String[0];
        mActivity = context;
        this.rvItemEventListener = rvItemEventListener;
    }

    public String[] getItems() {
        return items;
    }

    /**
     * Replaces the array without notifying; a null array makes getItemCount throw.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    @NonNull
    @Override
    public UserInfoPicsRVAdapter.MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_FOOTER, returned for the slot after the last URL, gets the footer layout.
        if(viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_footer, parent, false);
            return new UserInfoPicsRVAdapter.FooterViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_user_info_pic, parent, false);
            return new UserInfoPicsRVAdapter.MViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MViewHolder holder, int position) {
        if (useFooter) {
            if (position >= items.length) {
                onBindFootView(holder, position);
            } else {
                onBindNormalView(holder, position);
            }
        } else {
            onBindNormalView(holder, position);
        }
    }

    private void onBindFootView(@NonNull final MViewHolder holder, int position) {
        FooterViewHolder footerHolder = (FooterViewHolder)holder;
        // A null listener leaves a recycled footer holder's earlier listener in place.
        if (onFooterViewClickListener != null) {
            footerHolder.onFooterViewClickListener = onFooterViewClickListener;
        }

        footerHolder.adapter = this;
        if(isLoading){
            footerHolder.progressBar.setVisibility(View.VISIBLE);
            footerHolder.titleView.setText("正在加载更多...");
        } else {
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.titleView.setText("点击加载更多");
        }
    }

    private void onBindNormalView(@NonNull final MViewHolder holder, final int position) {
        if (useFooter) {
            if (!isLoading) {
                // With 6 URLs, binding position 3 gives 6 - 3 = 3, which is under 4, so the next
                // page is requested before the footer is reached.
                if ((items.length - position) < 4) {
                    isLoading = true;
                    if (onFooterViewClickListener != null) {
                        onFooterViewClickListener.onFooterViewClick(this);
                    }
                }
            }
        }

        String url = items[position];
        Glide.with(mActivity).load(url).centerCrop().into(holder.picIV);

        // The listener captures this bind's position and the current array, so the browser opens
        // on the tapped picture among all the URLs.
        holder.picIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageBrowser.with(mActivity).transitionView(holder.picIV).urls(items).position(position).show();
            }
        });

    }


    @Override
    public int getItemCount() {
        // One extra slot for the footer.
        return useFooter ? items.length + 1 : items.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (useFooter) {
            if (position >= items.length) {
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            return TYPE_NORMAL;
        }
    }

    public class MViewHolder extends RecyclerView.ViewHolder {

        ImageView picIV;

        public MViewHolder(@NonNull View view) {
            super(view);

            picIV = view.findViewById(R.id.iv_pic);
        }
    }

    /**
     * Footer holder; subclassing MViewHolder lets it be returned from onCreateViewHolder and cast
     * back in onBindFootView.
     */
    public class FooterViewHolder extends UserInfoPicsRVAdapter.MViewHolder implements View.OnClickListener{

        ProgressBar progressBar;
        TextView titleView;

        OnFooterViewClickListener onFooterViewClickListener;
        UserInfoPicsRVAdapter adapter;
        boolean isLoading;

        FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar)view.findViewById(R.id.progress);
            titleView = (TextView)view.findViewById(R.id.txt_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // adapter is assigned in onBindFootView. The check reads the adapter's shared flag
            // rather than the holder's own field, so taps during a pending prefetch are ignored.
            if (onFooterViewClickListener != null && !adapter.isLoading) {
                adapter.isLoading = true;
                onFooterViewClickListener.onFooterViewClick(adapter);
            }
        }
    }

    public interface RVItemEventListener {

    }

}
