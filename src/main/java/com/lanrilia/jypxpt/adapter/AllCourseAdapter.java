/*
 * Binds course entries into course-card rows showing the cover image, name, intro, badges, sales
 * count and prices. The constructor starts with no list, so data comes in through the base quick
 * adapter's data methods.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.bean.Course;

public class AllCourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    private Context context;

    public AllCourseAdapter(Context context) {
        super(R.layout.layout_course_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, com.lanrilia.jypxpt.entity.bean.Course item) {
        GlideApp.with(context).load(item.getCoverPic()).centerCrop().into((ImageView) helper.getView(R.id.iv_photo));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getIntroduce());
        // Both branches set visibility, so a recycled row never keeps the coach badge from a
        // previous course. setVisible(false) hides the badge but keeps its space, whereas the
        // ticket icon below is collapsed with setGone.
        if (item.getHasCoach() == 1) {
            helper.setVisible(R.id.tv_has_coach, true);
        } else {
            helper.setVisible(R.id.tv_has_coach, false);
        }
        if (item.getHasCoupon() == 1) {
            helper.setGone(R.id.iv_ticket, true);
        } else {
            helper.setGone(R.id.iv_ticket, false);
        }
        helper.setGone(R.id.tv_organization, false);
        helper.setGone(R.id.tv_distance, false);
        helper.setText(R.id.tv_sale_num_course, "已售" + item.getSaleNum() + "份");
        helper.setText(R.id.tv_discount_price, "¥ " + item.getDiscountPrice());
        TextView tv_original_price = helper.getView(R.id.tv_original_price);
        // OR-ing the strike-through flag into the existing paint flags keeps the other flags, and
        // repeating it on a recycled row changes nothing.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_original_price, "¥ " + item.getOriginalPrice());
    }
}
