/*
 * Binds purchased-course rows for a RecyclerView. Each row gets a Glide-loaded cover, the name, a
 * "type-childType" label built from DbUtil names, the introduction, the organization, an optional
 * distance, a discount price, a struck-through original price, a coupon icon and a status label.
 * The base adapter starts with null data, so rows arrive later through BaseQuickAdapter's data
 * methods, and convert runs for each bound row.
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
import com.lanrilia.jypxpt.entity.vo.BuyCourseDetailVo;
import com.lanrilia.jypxpt.utils.DbUtil;

public class MyCourseAdapter extends BaseQuickAdapter<BuyCourseDetailVo, BaseViewHolder> {

    private Context context;

    public MyCourseAdapter(Context context) {
        super(R.layout.layout_course_item, null);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, BuyCourseDetailVo item) {


        GlideApp.with(context)
                .load(item.getCoverPic())
                .centerCrop()
                .into((ImageView) helper.getView(R.id.iv_photo));

        helper.setText(R.id.tv_name, item.getName());
        // Joins the two looked-up names with a hyphen; type names "A" and "B" give "A-B".
        helper.setText(R.id.tv_type, DbUtil.getTypeName(item.getType()) + "-" + DbUtil.getTypeName(item.getChildType()));
        helper.setText(R.id.tv_content, item.getIntroduce());


        // setGone(id, true) shows the view and false removes it from layout, so the coach tag
        // appears only when hasCoach is exactly 1.
        if (item.getHasCoach() == 1) {
            helper.setGone(R.id.tv_has_coach, true);
        } else {
            helper.setGone(R.id.tv_has_coach, false);
        }
        helper.setText(R.id.tv_organization, "所属机构：" + item.getServiceName());
        // TextUtils.isEmpty treats null and "" alike, so the distance view is removed for both and
        // shown with its text otherwise.
        if (!TextUtils.isEmpty(item.getDistances())) {
            helper.setGone(R.id.tv_distance, true);
            helper.setText(R.id.tv_distance, item.getDistances());
        } else {
            helper.setGone(R.id.tv_distance, false);
        }
        helper.setText(R.id.tv_discount_price, "¥ " + item.getDiscountPrice());
        TextView original = helper.getView(R.id.tv_original_price);
        // ORs the strike-through flag into the existing paint flags so other flags are kept;
        // repeating it on a recycled view changes nothing.
        original.getPaint().setFlags(original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_original_price, "¥ " + item.getOriginalPrice());
        // setVisible(false) makes the ticket icon invisible but keeps its space, unlike the
        // setGone calls above.
        helper.setVisible(R.id.iv_ticket, !TextUtils.isEmpty(item.getCouponName()));

        // Maps status codes 0 to 5 to their Chinese labels: unpaid, paid, completed, refund
        // requested, refund refused, refunded.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.tvState, "待支付");
                break;
            case 1:
                helper.setText(R.id.tvState, "已支付");
                break;
            case 2:
                helper.setText(R.id.tvState, "已完成");
                break;
            case 3:
                helper.setText(R.id.tvState, "退款申请中");
                break;
            case 4:
                helper.setText(R.id.tvState, "退款拒绝");
                break;
            case 5:
                helper.setText(R.id.tvState, "已退款");
                break;
        }
    }
}
