/*
 * Binds recommended courses for a RecyclerView, showing no more than four. Each row shows a
 * center-cropped cover, the name, a badge controlled by hasCoach, and the discount price after the
 * rmb string resource.
 */
package com.lanrilia.jypxpt.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.vo.RecommentCourseVo;

import java.util.List;

public class RecommendOrgAdapter extends BaseQuickAdapter<RecommentCourseVo, BaseViewHolder> {

    public RecommendOrgAdapter(@Nullable List<RecommentCourseVo> data) {
        super(R.layout.item_recommend_org, data);
    }


    /**
     * Caps the row count at four: 7 items show 4 rows and 3 items show 3; items past the fourth
     * are never bound.
     */
    @Override
    public int getItemCount() {
        return getData().size() <= 4 ? getData().size() : 4;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommentCourseVo item) {
        GlideApp.with(mContext).load(item.getCoverPic())
                .centerCrop().into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, item.getName());

        ImageView view = helper.getView(R.id.iv_ticket);
        // The iv_ticket view here is shown only when hasCoach is exactly 1 and set to GONE
        // otherwise, so it takes no space.
        if (item.getHasCoach() == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // Prefixes the discount price with the R.string.rmb text, read from resources on each
        // bind.
        helper.setText(R.id.tv_price, mContext.getResources().getString(R.string.rmb) + item.getDiscountPrice());
    }
}
