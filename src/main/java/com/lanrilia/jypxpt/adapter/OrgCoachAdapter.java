/*
 * Binds coach rows for a RecyclerView: each row shows the coach's name and a circle-cropped avatar
 * loaded with Glide.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.bean.Coach;

public class OrgCoachAdapter extends BaseQuickAdapter<Coach, BaseViewHolder> {
    private Context context;

    public OrgCoachAdapter(Context context) {
        super(R.layout.item_org_coach_list, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coach item) {
        // headUrl can hold several URLs joined by commas and only the first is loaded:
        // "a.jpg,b.jpg" gives "a.jpg", and a string without a comma is used whole.
        GlideApp.with(context)
                .load(item.getHeadUrl().split(",")[0])
                .circleCrop()
                .into((ImageView) helper.getView(R.id.iv_header));

        helper.setText(R.id.tv_coach_name, item.getName());
    }
}
