/*
 * Contract for a paged list loader: requests go in through the two doLoad methods, and outcomes
 * come back through the success, fail and next-page callbacks.
 */
package com.belnorex.base.load;

import java.util.List;

/**
 * 分页加载：加载第一页、加载下一页，以及结果的回报
 */
public interface IRefreshLoad {
    /**
     * 加载第一页（下拉刷新、出错后重试）
     */
    void doLoadFirst();

    /**
     * 加载下一页（上拉加载更多）
     */
    void doLoadNotFirst();

    /**
     * 一页加载成功且还有数据时回报下一页的页码
     */
    void getNextPage(int nextPage);

    <T> void onLoadSuccess(BasePageCallBack<List<T>> result);

    void onLoadFail(String message);
}
