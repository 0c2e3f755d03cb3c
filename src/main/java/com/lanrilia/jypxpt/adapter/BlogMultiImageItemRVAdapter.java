/*
 * Shows a grid of picked images or videos in a RecyclerView and, in edit mode (showAddItem), adds
 * a trailing add cell and a delete button on each item. getItemCount, getItemViewType and
 * onBindViewHolder share one rule: a position at or past items.size() is the add cell, which
 * exists only while the list holds fewer than imageCount items. Tapping an item opens
 * VideoPlayerActivity with its path in video mode, or an ImageBrowser over every path otherwise.
 * Tapping the add cell calls RVItemEventListener.addMultiImage, and the list itself is replaced
 * through setItems.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.snt.lib.snt_image_browser.ImageBrowser;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.ui.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class BlogMultiImageItemRVAdapter extends RecyclerView.Adapter<BlogMultiImageItemRVAdapter.MViewHolder> {
    /**
     * View type ids returned by getItemViewType and read back in onCreateViewHolder; TYPE_ADD
     * marks the trailing add cell.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_ADD = -1;


    private LayoutInflater mLayoutInflater;
    private List<MultiImageItem> items;
    private Activity mActivity;
    /**
     * When true, the add cell and the per-item delete buttons are shown; when false, the grid is
     * read-only.
     */
    private boolean showAddItem;
    private boolean isLoading;
    private RVItemEventListener rvItemEventListener;
    /**
     * Once set by setIsvideo, every item shows the video tag and opens the player on tap; nothing
     * in this class sets it back to false.
     */
    private boolean isvideo;
    /**
     * Upper limit on items before the add cell disappears; with the default 9, eight items give
     * nine cells and nine items give nine cells with no add cell.
     */
    private int imageCount = 9;


    public BlogMultiImageItemRVAdapter(Activity mActivity, boolean showAddItem, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.showAddItem = showAddItem;
        this.items = new ArrayList<>();
        this.mActivity = mActivity;
        this.rvItemEventListener = rvItemEventListener;
    }

    public void finishLoad() {
        isLoading = false;
    }

    /**
     * Video mode with a limit of one item, so the add cell vanishes as soon as one video is
     * picked.
     */
    public void setIsvideo() {
        setIsvideo(1);
    }

    public void setIsvideo(int count) {
        isvideo = true;
        imageCount = count;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    /**
     * Returns the adapter's own list, so removals made by the delete button are visible to the
     * caller.
     */
    public List<MultiImageItem> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * A null list becomes an empty one; this does not notify the RecyclerView, so a refresh is
     * needed after replacing the list.
     */
    public void setItems(List<MultiImageItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = mLayoutInflater.inflate(R.layout.item_blog_multi_image_item_add, viewGroup, false);
            return new AddItemViewHolder(view);
        }

        View view = mLayoutInflater.inflate(R.layout.item_blog_multi_image_item, viewGroup, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MViewHolder mViewHolder, final int position) {
        if (showAddItem) {
            // Only the single extra position counted by getItemCount reaches this branch, and only
            // while the list is below imageCount.
            if (position >= items.size()) {
                onBindAddView(mViewHolder, position);
            } else {
                onBindNormalView(mViewHolder, position);
            }
        } else {
            onBindNormalView(mViewHolder, position);
        }
    }

    private void onBindAddView(MViewHolder mViewHolder, int position) {
        if (mViewHolder instanceof AddItemViewHolder) {
            ((AddItemViewHolder) mViewHolder).itemIV.setImageResource(R.mipmap.icon_image_add);
        }
    }

    private void onBindNormalView(MViewHolder mViewHolder, int position) {

        if (mViewHolder instanceof NormalViewHolder) {
            // The path is captured as final so the click listener below opens the item this holder
            // was bound to.
            final String filePath = items.get(position).getFilePath();

            if (isvideo) {
                ((NormalViewHolder) mViewHolder).videoTagIV.setVisibility(View.VISIBLE);
            } else {
                ((NormalViewHolder) mViewHolder).videoTagIV.setVisibility(View.GONE);
            }

            // Requests an image sized to the ImageView's current width and height.
            GlideApp.with(mActivity)
                    .load(filePath)
                    .override(((NormalViewHolder) mViewHolder).itemIV.getWidth(), ((NormalViewHolder) mViewHolder).itemIV.getHeight())
                    .into(((NormalViewHolder) mViewHolder).itemIV);

            ((NormalViewHolder) mViewHolder).itemIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isvideo) {
                        Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                        intent.putExtra("url", filePath);
                        mActivity.startActivity(intent);
                    } else {
                        // Collects every item's path so the browser can page through the whole
                        // set, starting at the tapped position.
                        String[] urls = new String[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            urls[i] = items.get(i).getFilePath();
                        }

                        ImageBrowser.with(mActivity)
                                .transitionView(((NormalViewHolder) mViewHolder).itemIV)
                                .urls(urls)
                                .position(position)
                                .show();
                    }
                }
            });

            if (showAddItem) {
                ((NormalViewHolder) mViewHolder).deleteIV.setVisibility(View.VISIBLE);
                ((NormalViewHolder) mViewHolder).deleteIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the item and redraws the whole list; dropping below imageCount
                        // brings the add cell back.
                        items.remove(position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                ((NormalViewHolder) mViewHolder).deleteIV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (showAddItem) {
            // For example, imageCount 9 with three items gives four cells, the last being the add
            // cell; with nine items it gives exactly nine.
            if (items.size() < imageCount) {
                return items.size() + 1;
            } else {
                return items.size();
            }
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onBindViewHolder and getItemCount, otherwise a normal holder would be
        // bound at the add position or the reverse.
        if (showAddItem) {
            if (position >= items.size()) {
                return TYPE_ADD;
            } else {
                return TYPE_NORMAL;
            }
        } else {
            return TYPE_NORMAL;
        }
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public MViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Holder for a real item: the thumbnail, the video badge and the delete button.
     */
    public class NormalViewHolder extends MViewHolder {

        ImageView itemIV;
        ImageView videoTagIV;
        ImageView deleteIV;

        public NormalViewHolder(View itemView) {
            super(itemView);

            itemIV = (ImageView) itemView.findViewById(R.id.iv_item);
            videoTagIV = (ImageView) itemView.findViewById(R.id.iv_video_tag);
            deleteIV = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public class AddItemViewHolder extends MViewHolder {

        ImageView itemIV;


        /**
         * The add cell carries no per-item data, so its click listener is attached once here
         * rather than on each bind.
         */
        AddItemViewHolder(View view) {
            super(view);
            itemIV = (ImageView) itemView.findViewById(R.id.iv_item);


            itemIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rvItemEventListener != null) {
                        rvItemEventListener.addMultiImage();
                    }
                }
            });
        }

    }


    /**
     * Callback the host implements to pick more media when the add cell is tapped.
     */
    public interface RVItemEventListener {

        void addMultiImage();
    }

}
