/*
 * Shows a grid of picked image or video paths in a RecyclerView, optionally followed by an add
 * tile. getItemCount and getItemViewType derive the add tile from showAddItem and imageCount, and
 * onBindViewHolder sends positions past the end of items to it. Tapping a normal tile previews it
 * in ImageBrowser or plays it in VideoPlayerActivity. The delete icon removes the path from items,
 * and the add tile asks RVItemEventListener for more. While auditStatus is false, all of these
 * taps do nothing.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.snt.lib.snt_image_browser.ImageBrowser;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.GlideRequest;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.ui.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MultiImageEditItemRVAdapter extends RecyclerView.Adapter<MultiImageEditItemRVAdapter.MViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;

    private RVItemEventListener rvItemEventListener;


    /**
     * Maximum number of paths; once items reaches it, the add tile is no longer counted, so no
     * further adds can be started.
     */
    private int imageCount = 9;

    private static final int TYPE_ADD = -1;
    private static final int TYPE_NORMAL = 0;

    private boolean isLoading;

    private boolean isvideo;

    /**
     * When false, every tap handler in this adapter returns immediately, leaving the grid
     * read-only.
     */
    private boolean auditStatus = true;

    public void setAuditStatus(boolean auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void finishLoad(){
        isLoading =false;
    }

    private List<String> items;

    private boolean showAddItem;

    /**
     * Switches every tile to video mode, which shows the video tag and opens the player on tap,
     * and sets the limit to count.
     */
    public void setIsvideo(int count) {
        this.isvideo = true;
        this.imageCount = count;
    }

    /**
     * Video mode with a limit of one, so the add tile disappears once one path is present.
     */
    public void setIsvideo(){
        setIsvideo(1);
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list by reference, so removals through the delete icon change that list
     * too. Null becomes a new empty list so getItemCount can call size() safely. No notify call is
     * made.
     */
    public void setItems(List<String> list) {
        this.items = list==null?new ArrayList<>():list;
    }

    /**
     * showAddItem is fixed here and decides whether the add tile and the delete icons exist.
     */
    public MultiImageEditItemRVAdapter(Activity mActivity, boolean showAddItem, RVItemEventListener rvItemEventListener) {
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.showAddItem = showAddItem;
        this.items = new ArrayList<>();
        this.mActivity = mActivity;
        this.rvItemEventListener = rvItemEventListener;
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View itemView = mLayoutInflater.inflate(R.layout.item_blog_multi_image_item_add, parent, false);
            return new AddItemViewHolder(itemView);
        } else {
            View itemView = mLayoutInflater.inflate(R.layout.item_blog_multi_image_item, parent, false);
            return new NormalViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        // With the add tile enabled, any position at or past items.size() is the add tile, the
        // same test getItemViewType uses, so each position gets the holder type it was created
        // with.
        if (showAddItem) {
            if (position >= items.size()) {
                onBindAddView(holder, position);
            } else {
                onBindNormalView(holder, position);
            }
        } else {
            onBindNormalView(holder, position);
        }
    }

    private void onBindAddView(MViewHolder holder, int position) {
        // The instanceof checks mean a holder of the other type is left unbound rather than cast.
        if (holder instanceof AddItemViewHolder) {
            ((AddItemViewHolder) holder).itemIV.setImageResource(R.mipmap.icon_image_add);
        }
    }

    private void onBindNormalView(MViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            // Final so the click handlers below use the path from this bind.
            final String filePath = items.get(position);
            if(isvideo){
                ((NormalViewHolder)holder).videoTagIV.setVisibility(View.VISIBLE);
            }else {
                ((NormalViewHolder)holder).videoTagIV.setVisibility(View.GONE);
            }
            GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(mActivity).load(filePath);
            drawableGlideRequest.override(((NormalViewHolder) holder).itemIV.getWidth(), ((NormalViewHolder) holder).itemIV.getHeight()).into(((NormalViewHolder) holder).itemIV);
            ((NormalViewHolder) holder).itemIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!auditStatus){
                        return;
                    }
                    if(isvideo){
                        Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                        intent.putExtra("url",filePath);
                        mActivity.startActivity(intent);
                    }else {
                        // Copies every path into an array so ImageBrowser can page through the
                        // whole set starting at the tapped position.
                        String[] imgs = new String[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            imgs[i] = items.get(i);
                        }
                        ImageBrowser.with(mActivity).
                                transitionView(((NormalViewHolder) holder).itemIV)
                                .urls(imgs).position(position)
                                .show();
                    }

                }
            });
            if (showAddItem) {
                ((NormalViewHolder) holder).deleteIV.setVisibility(View.VISIBLE);
                ((NormalViewHolder) holder).deleteIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!auditStatus){
                            return;
                        }
                        // Removes by the position captured at bind time; notifyDataSetChanged then
                        // rebinds every tile, so the remaining handlers pick up their new
                        // positions. Example: with imageCount 9 and 9 items, deleting one leaves
                        // 8, getItemCount returns 9 and the last slot becomes the add tile again.
                        items.remove(position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                ((NormalViewHolder) holder).deleteIV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one slot for the add tile only while there is room. Example: imageCount 9 with 3 items
     * gives 4 rows, the fourth being the add tile; with 9 items it gives 9 and no add tile.
     */
    @Override
    public int getItemCount() {
        if (showAddItem) {
            if (items.size() < imageCount) {
                return items.size() + 1;
            }
            return items.size();
        }

        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (showAddItem) {
            if (position >= items.size()) {
                return TYPE_ADD;
            }
            return TYPE_NORMAL;
        }

        return TYPE_NORMAL;
    }

    /**
     * Common base type so onCreateViewHolder can return either the add tile or a normal tile.
     */
    public class MViewHolder extends RecyclerView.ViewHolder {
        public MViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NormalViewHolder extends MViewHolder {
        ImageView itemIV;
        ImageView deleteIV;
        ImageView videoTagIV;
        public NormalViewHolder(View itemView) {
            super(itemView);
            itemIV = (ImageView) itemView.findViewById(R.id.iv_item);
            deleteIV = (ImageView) itemView.findViewById(R.id.iv_delete);
            videoTagIV=(ImageView) itemView.findViewById(R.id.iv_video_tag);
        }
    }

    public class AddItemViewHolder extends MViewHolder {
        ImageView itemIV;

        AddItemViewHolder(View itemView) {
            super(itemView);
            itemIV = (ImageView) itemView.findViewById(R.id.iv_item);
            // The adapter adds nothing itself; it passes itself to the listener, and new paths
            // appear only if that code changes items and refreshes the adapter.
            itemIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!auditStatus){
                        return;
                    }
                    if (null == rvItemEventListener) {
                        return;
                    }
                    rvItemEventListener.addMultiImage(MultiImageEditItemRVAdapter.this);
                }
            });
        }


    }


    /**
     * Callback for the add tile; it receives the adapter so the handler can reach its items and
     * refresh it.
     */
    public interface RVItemEventListener {
        void addMultiImage(RecyclerView.Adapter adapter);

    }

}
