/*
 * Supplies the fragment_my_course_details layout id to BaseFragment and leaves both setup hooks
 * empty.
 */
package com.lanrilia.jypxpt.ui.fragment;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseFragment;

public class MyCourseDetailsFragment extends BaseFragment {
    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_course_details;
    }
}
