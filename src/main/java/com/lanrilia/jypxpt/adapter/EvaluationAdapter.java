/*
 * Binds a list of Comment objects into rows of item_evaluation_list for a BaseQuickAdapter list.
 * Each row shows a circular avatar loaded through Glide, the nickname, the creation date and the
 * comment text.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.bean.Comment;

public class EvaluationAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    private Context context;

    public EvaluationAdapter(Context context) {
        // Passing null as the data makes the adapter start with no rows until data is supplied.
        super(R.layout.item_evaluation_list,null);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        // The same logo image is used when the load fails and when the avatar value is null, so a
        // row never shows an empty avatar.
        GlideApp.with(context).load(item.getHeadPic()).error(R.mipmap.ic_logo_circle).fallback(R.mipmap.ic_logo_circle).circleCrop().into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_nick_name,item.getNickName());
        // An addFlag of exactly 1 appends a fixed suffix to the date text; any other value shows
        // the bare date.
        if(item.getAddFlag()==1){
            helper.setText(R.id.tv_date,item.getCreateDate()+"(追加评论)");
        }else {
            helper.setText(R.id.tv_date,item.getCreateDate());
        }
        helper.setText(R.id.tv_evaluation,item.getContent());
    }
}
