/*
 * Binds a course's coupon offers: the amount taken off, the spending threshold, and a status
 * button that reads as claimed for status "1" and as a claim prompt for any other value.
 */
package com.lanrilia.jypxpt.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.CourseCouponItem;

import java.util.List;

public class CourseCouponAdapter extends BaseQuickAdapter<CourseCouponItem, BaseViewHolder> {
    public CourseCouponAdapter(@Nullable List<CourseCouponItem> data) {
        super(R.layout.item_course_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCouponItem item) {
        // Concatenating with an empty string turns the amount into text, whatever its type.
        helper.setText(R.id.tv_coupon_reduceAmount, ""+item.getReduceAmount());
        helper.setText(R.id.tv_coupon_fullAmount,"满"+item.getFullAmount()+"使用");
        ((TextView) helper.getView(R.id.tv_coupon_status)).setText(item.getStatus().equals("1")? "已\n领取" : "点击\n领取");
        // Registers the status view for child clicks, so the owner's item-child click listener
        // receives taps on it.
        helper.addOnClickListener(R.id.tv_coupon_status);

    }
}
