/*
 * Binds user reviews into list rows, each showing avatar, nickname, three scores, date, text and
 * an optional photo grid. Tapping the comment icon hands the review to the listener given at
 * construction. Tapping a photo opens a full-screen preview of all that review's photos, starting
 * at the tapped one. The photo grid is driven by an inner adapter that only loads each URL into an
 * image cell.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.previewlibrary.GPreviewBuilder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.XRayEntity;
import com.lanrilia.jypxpt.entity.bean.Comment;
import com.lanrilia.jypxpt.utils.RxDataTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 所有评论适配器
 */
public class AllEvaluationAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    private Activity context;
    private ALLItemEventListener allItemEventListener;

    public AllEvaluationAdapter(Activity context, ALLItemEventListener allItemEventListener) {
        super(R.layout.item_all_evaluation_list, null);
        this.context = context;
        this.allItemEventListener = allItemEventListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Comment item) {
        // A failed load or a null avatar URL falls back to the round logo, so the header shows the
        // logo instead of staying empty.
        GlideApp.with(context).load(item.getHeadPic())
                .error(R.mipmap.ic_logo_circle)
                .fallback(R.mipmap.ic_logo_circle)
                .circleCrop().into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_nick_name, item.getNickName());
        //设置评分
        helper.setText(R.id.tv_score, "环境:" + RxDataTool.getScoreValue(item.getEnvironmentScore())
                + "   教练:" + RxDataTool.getScoreValue(item.getCoachScore())
                + "   课程:" + RxDataTool.getScoreValue(item.getCourseScore()));

        // An addFlag of 1 marks a follow-up review, which is shown by appending a suffix to the
        // date.
        if (item.getAddFlag() == 1) {
            helper.setText(R.id.tv_date, item.getCreateDate() + "(追加评论)");
        } else {
            helper.setText(R.id.tv_date, item.getCreateDate());
        }
        helper.setText(R.id.tv_evaluation, item.getContent());
        ImageView iv_comment = helper.getView(R.id.iv_comment);
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allItemEventListener.commentItemClick(item);
            }
        });

        // Pics holds comma-separated URLs; for example "a.jpg,b.jpg" yields two cells in a
        // three-column grid. An empty or null string hides the grid. This matters because the row
        // may be recycled from a review that had photos.
        if (!TextUtils.isEmpty(item.getPics())) {
            final List<String> photos = Arrays.asList(item.getPics().split(","));
            RecyclerView list_photo = helper.getView(R.id.list_photo);
            list_photo.setVisibility(View.VISIBLE);
            list_photo.setLayoutManager(new GridLayoutManager(context, 3));
            list_photo.setNestedScrollingEnabled(false);
            // A new grid adapter and layout manager are built on every bind, replacing whatever
            // the recycled row held before.
            PhotoAdapter adapter = new PhotoAdapter(context);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The preview list is rebuilt from the captured URL list on each tap, so its
                    // indices line up with the grid position passed as the current index.
                    List<XRayEntity> xRayList = new ArrayList<>();
                    for (String url : photos) {
                        xRayList.add(new XRayEntity(url));
                    }

                    GPreviewBuilder.from(context)
                            .setData(xRayList)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });
            list_photo.setAdapter(adapter);
            adapter.setNewData(photos);
        } else {
            helper.getView(R.id.list_photo).setVisibility(View.GONE);
        }
    }


    /**
     * Loads one photo URL per cell, center-cropped; click handling is attached by the outer
     * adapter.
     */
    class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context context;

        public PhotoAdapter(Context context) {
            super(R.layout.layout_all_evaluation_photo_item, null);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            GlideApp.with(context).load(item).centerCrop().into((ImageView) helper.getView(R.id.iv_pic));
        }
    }

    /**
     * 所有评论适配器 点击事件监听
     */
    public interface ALLItemEventListener {
        /**
         * 评论详情界面
         */
        void commentItemClick(Comment item);

    }
}
