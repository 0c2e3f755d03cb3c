/*
 * Shows the terms-of-use screen from activity_protocol. initView calls
 * StatusBarUtil.StatusBarLightMode with white and sets tv_title's text; no listeners are
 * registered.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

public class ProtocolActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getContentView() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        tv_title.setText("使用条款");
    }



    @Override
    protected void initListeners() {

    }
}
