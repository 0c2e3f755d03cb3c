/*
 * Binds one organization entry of the mixed study list. It loads the cover with Glide and fills
 * name, score, distance, address, category and course count from a CourseOrgVo. The adapter picks
 * this provider for items whose view type is 1 and inflates item_study_organization for them.
 */
package com.lanrilia.jypxpt.adapter.provider;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.vo.CourseOrgVo;
import com.lanrilia.jypxpt.utils.DbUtil;
import com.lanrilia.jypxpt.utils.RxDataTool;

/**
 * 学习列表中的机构项（viewType 1）
 */
public class OrganizationProvider extends BaseItemProvider<CourseOrgVo, BaseViewHolder> {

    private Context context;

    public OrganizationProvider(Context context) {
        this.context = context;
    }

    @Override
    public int viewType() {
        // Must differ from every other provider's type so that organization rows are matched to
        // this provider.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_study_organization;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseOrgVo data, int position) {
        // centerCrop fills the ImageView and crops whatever overflows; the request is tied to the
        // given context.
        GlideApp.with(context).load(data.getCoverPic()).centerCrop().into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, data.getLoginName());
        helper.setText(R.id.tv_score, RxDataTool.getScoreValue(data.getCommentScore()));
        helper.setText(R.id.tv_distance, data.getDistances());
        helper.setText(R.id.tv_address, data.getAddress());
        // Parent and child type names, each looked up through DbUtil and joined by a hyphen.
        helper.setText(R.id.tv_type, DbUtil.getTypeName(data.getType()) + "-" + DbUtil.getTypeName(data.getChildType()));
        helper.setText(R.id.tv_course_num, data.getCourseNum() + "门课程");
    }
}
