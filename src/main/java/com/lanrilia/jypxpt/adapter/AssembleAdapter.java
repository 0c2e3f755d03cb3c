/*
 * Lists open group-buy offers, each with the starter's avatar and nickname, how many more people
 * are needed, the closing time and a join button. The visible count is capped at two by default.
 * Only the first few offers appear, while the full list stays in the adapter.
 */
package com.lanrilia.jypxpt.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnorex.base.utils.SimpleSpan;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.AssembleBean;

import java.util.ArrayList;
import java.util.List;

public class AssembleAdapter extends BaseQuickAdapter<AssembleBean, BaseViewHolder> {

    private int mMaxCount = 2;

    public void setMaxCount(int mMaxCount) {
        this.mMaxCount = mMaxCount;
    }

    public AssembleAdapter(@Nullable List<AssembleBean> data) {
        super(R.layout.item_assemble, data);
    }

    /**
     * With five offers and the default cap of 2 this returns 2; with one offer it returns 1.
     * setMaxCount takes effect the next time RecyclerView asks for the count.
     */
    @Override
    public int getItemCount() {
        // show at most mMaxCount items
        return Math.min(super.getItemCount(), mMaxCount);
    }


    @Override
    protected void convert(BaseViewHolder helper, AssembleBean item) {
        GlideApp.with(mContext).load(item.getHeadPic())
                .placeholder(R.mipmap.ic_default_head)//占位图
                .circleCrop()//设置圆形图标
                .into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_nickName, item.getNickName());
        TextView tv_num = helper.getView(R.id.tv_num);
        List<SimpleSpan.SpanBean> spanBeen = new ArrayList<>();
        spanBeen.add(new SimpleSpan.SpanBean("还差", new ForegroundColorSpan(Color.parseColor("#333333"))));
        spanBeen.add(new SimpleSpan.SpanBean(item.getNum() + "人", new ForegroundColorSpan(Color.parseColor("#ff0101"))));
        spanBeen.add(new SimpleSpan.SpanBean("拼成", new ForegroundColorSpan(Color.parseColor("#333333"))));
        tv_num.setText(SimpleSpan.getSpan(spanBeen));

        // A null show time becomes an empty string, so a recycled row drops the previous offer's
        // time.
        helper.setText(R.id.tv_assembleEndTime, item.getShowTime() == null ? "" : item.getShowTime());
        helper.addOnClickListener(R.id.btn_assamble);
    }
}
