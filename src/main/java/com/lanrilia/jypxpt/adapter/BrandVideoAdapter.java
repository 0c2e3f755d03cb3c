/*
 * Shows a list of image addresses, loading each one center-cropped into the row's iv_video_img
 * with the context given at construction; it starts with no data, so rows appear only once the
 * caller supplies strings.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;

public class BrandVideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public BrandVideoAdapter(Context activity) {
        super(R.layout.item_brand_video_list, null);
        this.context = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideApp.with(context).load(item).centerCrop().into((ImageView) helper.getView(R.id.iv_video_img));
    }
}
