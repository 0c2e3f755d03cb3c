package com.lanrilia.jypxpt.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.NoticeEntity;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeEntity.Notice, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, @Nullable List<NoticeEntity.Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeEntity.Notice item) {

        helper.setText(R.id.tvContent, item.getContext());
        String date = item.getCreateDate();
        if (!TextUtils.isEmpty(date)) {
            // Assumes a layout like "yyyy-MM-dd HH:mm…". Characters 5–9 give "MM-dd" and 11–15
            // give "HH:mm". A non-empty string shorter than 16 characters throws.
            String tvDate1 = date.substring(5,10);
            String tvDate2 = date.substring(11,16);
            helper.setText(R.id.tvTime1, tvDate1);
            helper.setText(R.id.tvTime2, tvDate2);
        }
        // State 1 uses the unread color, and any other value uses the read color.
        if (item.getState() == 1) {
            helper.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.notice_unread));
        } else {
            helper.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.notice_readed));
        }

    }
}
