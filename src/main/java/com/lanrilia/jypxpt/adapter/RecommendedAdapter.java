/*
 * Binds recommended-course rows for a RecyclerView: a center-cropped cover, the name, a discount
 * price, a struck-through original price and a tag whose visibility depends on isAssemble.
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

public class RecommendedAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    private Context context;

    public RecommendedAdapter(Context context) {
        // Passes null data, so the list starts empty and is filled later through the base
        // adapter's data methods.
        super(R.layout.layout_recommended_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        GlideApp.with(context)
                .load(item.getCoverPic())
                .centerCrop()
                .into((ImageView) helper.getView(R.id.iv_cover));

        helper.setText(R.id.tv_name, item.getName());


        helper.setText(R.id.tv_discount_price, "¥ " + item.getDiscountPrice());
        helper.setText(R.id.tv_original_price, "¥ " + item.getOriginalPrice());
        TextView original = helper.getView(R.id.tv_original_price);
        // ORs strike-through into the existing paint flags so the other flags are kept; applying
        // it again on a recycled row changes nothing.
        original.getPaint().setFlags(original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only isAssemble equal to 2 shows tv_has_coach; setVisible(false) hides it but leaves its
        // space in the layout.
        if (item.getIsAssemble()==2) {
            helper.setVisible(R.id.tv_has_coach, true);
        } else {
            helper.setVisible(R.id.tv_has_coach, false);
        }
    }
}
