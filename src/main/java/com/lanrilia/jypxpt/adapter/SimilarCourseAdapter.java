/*
 * Shows similar courses as cards with a cover image and a name. Each bind loads the cover URL
 * through the app's Glide entry point, center-cropped into the image view, using the context given
 * at construction.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.bean.Course;

public class SimilarCourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {
    private Context context;

    public SimilarCourseAdapter(Context context) {
        super(R.layout.layout_similar_course_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        // Each bind starts a new image load for the row's current course, so a recycled view gets
        // the new cover.
        GlideApp.with(context).load(item.getCoverPic()).centerCrop().into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, item.getName());
    }
}
