/*
 * Shows one center-cropped image per string URL in the video list layout, loaded through the app's
 * generated Glide API.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;

public class VideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;



    /**
     * Starts with null data; rows appear once data is supplied through the base adapter.
     */
    public VideoAdapter(Context context) {
        super(R.layout.item_video_list, null);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideApp.with(context).load(item).centerCrop().into((ImageView) helper.getView(R.id.iv_video_img));
    }
}
