/*
 * Shows the search-result screen: it inflates its layout, switches the status bar to light mode on
 * white, sets the title text and then calls its data-loading step. The headers array and adapter
 * field are declared here for the result list.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.StudyAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_data)
    RecyclerView list_data;
    private StudyAdapter adapter;
    private String[] headers = {"智能排序", "其他筛选"};

    @Override
    protected int getContentView() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        tv_title.setText("type");
        getData();
    }

    private void getData() {

    }

    @Override
    protected void initListeners() {

    }


}
