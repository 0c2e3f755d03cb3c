/*
 * Supplies the footer layout and the three child view ids that the adapter library switches
 * between for the loading, failed and no-more states.
 */
package com.belnorex.base.load;

import com.belnorex.base.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 分页列表底部的加载更多：加载中、加载失败（点击重试）、没有更多数据
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // All three ids below must exist in this layout.
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loadMore_ll_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loadMore_tv_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loadMore_tv_end;
    }
}
