/*
 * Placeholder states a paged list shows instead of data: loading, empty with text and image, and
 * error.
 */
package com.belnorex.base.load;

/**
 * 分页列表的占位视图：加载中、没有数据、出错
 */
public interface IRefreshView {
    void showLoadView();

    void showEmptyView();

    void setErrorView(String msg);

    String getEmptyText();

    /**
     * 没有数据时显示的图片，-1 表示不显示
     */
    int getEmptyResource();
}
