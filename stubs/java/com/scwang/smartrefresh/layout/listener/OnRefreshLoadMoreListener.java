// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener), written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

/** One listener for both the pull-down refresh and the load-more at the end. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
