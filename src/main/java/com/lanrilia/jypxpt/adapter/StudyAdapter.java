/*
 * A multi-type list of CourseOrgVo entries, with rows drawn by providers registered for
 * organizations and subjects.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.lanrilia.jypxpt.adapter.provider.OrganizationProvider;
import com.lanrilia.jypxpt.adapter.provider.SubjectProvider;
import com.lanrilia.jypxpt.entity.vo.CourseOrgVo;

import java.util.List;

public class StudyAdapter extends MultipleItemRvAdapter<CourseOrgVo, BaseViewHolder> {

    Context context;

    @Override
    public void registerItemProvider() {
        // The library calls registerItemProvider from inside finishInitialize, so context must be
        // assigned before that call, as the constructor does.
        mProviderDelegate.registerProvider(new OrganizationProvider(context));
        mProviderDelegate.registerProvider(new SubjectProvider(context));
    }

    public StudyAdapter(@Nullable List<CourseOrgVo> data, Context context) {
        super(data);
        this.context = context;
        finishInitialize();
    }


    @Override
    public long getItemId(int position) {
        // The position serves as each row's id.
        return position;
    }

    @Override
    protected int getViewType(CourseOrgVo courseOrgVo) {
        // Every entry returns view type 1, so all rows go to whichever registered provider reports
        // that type.
        return 1;
    }
}
