/*
 * Shows each saved search history entry as a row holding only its keyword text, with the base
 * quick adapter starting from null data.
 */
package com.lanrilia.jypxpt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.db.SearchHistoryBean;

public class SearchAdapter extends BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> {

    public SearchAdapter() {
        super(R.layout.layout_search_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        helper.setText(R.id.tv_keyword,item.getKeyword());
    }
}
