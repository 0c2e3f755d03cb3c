/*
 * Shows a static about page: getContentView supplies the layout, and initView sets a light status
 * bar on white and the bar title "关于我们".
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

/** 功能描述：
 * 关于我们
 */
public class AboutUSActivity extends BaseActivity {

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this,R.color.white);

        setBarTitle("关于我们");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }
}
