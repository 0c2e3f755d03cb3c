/*
 * Shows similar organizations, taken as User records, in the same card layout as similar courses.
 * Each bind loads the head picture with Glide, center-cropped, and puts the name in the text view.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.bean.User;

public class SimilarOrgAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    private Context context;

    public SimilarOrgAdapter(Context context) {
        super(R.layout.layout_similar_course_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        // Each bind starts a new load for the row's current user, so a recycled view gets the new
        // picture.
        GlideApp.with(context).load(item.getHeadPic()).centerCrop().into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, item.getName());
    }
}
