/*
 * Binds one course per row of a quick-adapter list. Each row shows a cover image, name, type and
 * sub-type names, introduction, a coach tag, the owning organisation, an optional distance, and a
 * discounted price next to a struck-through original price. The constructor passes no list, so
 * rows come from data handed to the base adapter later.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.utils.DbUtil;

public class CourseAdapter extends BaseQuickAdapter<Course,BaseViewHolder> {
    private Context context;

    public CourseAdapter(Context context) {
        super(R.layout.layout_course_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        // The state label is hidden on every row of this list.
        helper.setVisible(R.id.tvState, false);

        GlideApp.with(context)
                .load(item.getCoverPic())
                .centerCrop()
                .into((ImageView) helper.getView(R.id.iv_photo));
        helper.setText(R.id.tv_name, item.getName());
        // The type and sub-type codes are each turned into names through DbUtil and joined with a
        // dash.
        helper.setText(R.id.tv_type, DbUtil.getTypeName(item.getType())+"-"+DbUtil.getTypeName(item.getChildType()));
        helper.setText(R.id.tv_content, item.getIntroduce());
        // The coach tag shows only when hasCoach is 1 and is hidden for any other value.
        if (item.getHasCoach() == 1) {
            helper.setVisible(R.id.tv_has_coach, true);
        } else {
            helper.setVisible(R.id.tv_has_coach, false);
        }
        helper.setText(R.id.tv_organization, "所属机构："+item.getServiceName());
        // Passing true to setGone shows the view; null or empty distance text hides the distance
        // entirely.
        if (!TextUtils.isEmpty(item.getDistances())) {
            helper.setGone(R.id.tv_distance, true);
            helper.setText(R.id.tv_distance, item.getDistances());
        } else {
            helper.setGone(R.id.tv_distance, false);
        }
        helper.setText(R.id.tv_discount_price, "¥ "+ item.getDiscountPrice());
        // OR-ing the strike flag keeps the paint's other flags, and setting it again on a recycled
        // view changes nothing.
        TextView original = helper.getView(R.id.tv_original_price);
        original.getPaint().setFlags(original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置价格的划线
        helper.setText(R.id.tv_original_price, "¥ "+ item.getOriginalPrice());
    }
}
