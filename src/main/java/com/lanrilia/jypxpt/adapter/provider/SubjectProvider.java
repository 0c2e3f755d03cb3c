/*
 * Binds one subject entry of the same mixed list from the same CourseOrgVo type. It shows the
 * cover, uses the child type's name as the title, and shows the organization's login name.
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

/**
 * 学习列表中的科目项（viewType 2）
 */
public class SubjectProvider extends BaseItemProvider<CourseOrgVo, BaseViewHolder> {

    private Context context;

    public SubjectProvider(Context context) {
        this.context = context;
    }

    @Override
    public int viewType() {
        // Items of type 2 are routed to this provider; the value has to stay distinct from
        // OrganizationProvider's 1.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_study_subject;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseOrgVo data, int position) {
        GlideApp.with(context).load(data.getCoverPic()).centerCrop().into((ImageView) helper.getView(R.id.iv_pic));
        // The title is the child type's name from DbUtil rather than a field of the item.
        helper.setText(R.id.tv_name, DbUtil.getTypeName(data.getChildType()));
        helper.setText(R.id.tv_org, data.getLoginName());
    }
}
