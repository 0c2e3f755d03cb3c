/*
 * Drives a paged RecyclerView list: pull-to-refresh calls doLoadFirst, the adapter's load-more
 * calls doLoadNotFirst, and both are empty hooks for a subclass to fill in. The subclass reports
 * results back through onLoadSuccess or onLoadFail, which replace or append adapter data, decide
 * whether more pages exist and pass the next page number to getNextPage. The adapter's empty view
 * serves as the status area and is switched among the loading, empty and error layouts.
 * mFirstLoadSuccess records whether any load has succeeded yet.
 */
package com.belnorex.base.load;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnorex.base.BaseApplication;
import com.belnorex.base.R;

import java.util.List;

public abstract class SwipeRefreshLoadImpl
        implements IRefreshLoad, IRefreshView, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mLayoutRefresh;
    private BaseQuickAdapter mAdapter;
    /**
     * Set on the first success and never cleared; it decides whether a refresh shows the loading
     * view and how a failure is shown.
     */
    private boolean mFirstLoadSuccess = false;
    private int viewLoad = R.layout.default_view_loading;
    private int viewEmpty = R.layout.default_view_empty;
    private int viewError = R.layout.default_view_error;
    private Context mContext;

    public SwipeRefreshLoadImpl(RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
                                BaseQuickAdapter adapter) {
        this.mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mLayoutRefresh = refreshLayout;
        mAdapter = adapter;
        // init runs last because it uses every field above; it also calls the overridable
        // iniAnimation while a subclass's own fields are still unset.
        init();
    }

    private void init() {
        //1.初始化下拉刷新 加载第一页
        mLayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //首次加载成功前显示加载中视图
                if (!mFirstLoadSuccess) {
                    showLoadView();
                }
                doLoadFirst();//2.加载第一页
            }
        });

        //加载更多
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                doLoadNotFirst();//2.加载下一页
            }
        }, mRecyclerView);
        // 2 设置上拉加载更多的样式，默认如果不设置则为加载更多
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        //动画
        iniAnimation();

        // Keeps headers and footers visible while the empty view is shown.
        mAdapter.setHeaderFooterEmpty(true, true);

        mRecyclerView.setAdapter(mAdapter);

        // The list starts on the loading view; nothing is requested until a refresh or a load-more
        // fires a hook.
        showLoadView();
    }

    protected void iniAnimation() {
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mAdapter.isFirstOnly(true);//动画只在第一次加载时执行
    }

    /**
     * 不能读取 total_page
     *
     * @param result 返回的结果
     * @param <T>    Bean
     */
    @Override
    public <T> void onLoadSuccess(BasePageCallBack<List<T>> result) {
        // With no list or page size, the end of the data is judged by page >= total_page from the
        // result.
        doLoadSuccess(null, -1, result, false);
    }

    /**
     * 能读取total_page
     *
     * @param lists       Bean
     * @param currentPage 当前页
     * @param pageSize    一页请求的条数
     * @param result      返回的结果 (注意这里面的page还是上次的page ，没更新到下面的pager,不适合直接使用)
     * @param <T>         Bean
     */
    public <T> void onLoadSuccess(List<T> lists, int currentPage, int pageSize,
                                  BasePageCallBack<List<T>> result) {
        // The result is overwritten with the given page and list before use, so page 1 replaces
        // the data and later pages append to it.
        result.setPage(currentPage);
        result.setSize(lists.size());
        result.setLists(lists);

        doLoadSuccess(lists, pageSize, result, true);
    }

    /**
     * 能不能支持上拉加载加载判断
     */
    private <T> boolean isNoDataByCallback(BasePageCallBack<List<T>> result) {
        //如果当前页大于或等于总页数
        return result.getPage() >= result.getTotal_page();
    }

    /**
     * 以数据返回条数作为上拉加载判断依据
     */
    private <T> boolean isNoDataBySize(List<T> lists, int pageSize) {
        //返回数量小于页面请求的数量
        return lists.size() < pageSize;
    }

    /**
     * @param result    BasePageCallBack<List<T>>
     * @param useSize   true 表示以数据返回条数作为上拉加载判断依据
     * @param <T>       T
     */
    private <T> void doLoadSuccess(List<T> lists, int pageSize, BasePageCallBack<List<T>> result, boolean useSize) {
        // 上拉加载第一次加载成功
        mFirstLoadSuccess = true;
        // 上拉加载结束
        mAdapter.loadMoreComplete();
        // 下拉刷新结束
        mLayoutRefresh.setRefreshing(false);

        //如果是第一页
        if (result.getPage() == 1) {
            //设置新的数据
            mAdapter.setNewData(result.getLists());
            // Example: pageSize 20 with 20 items returned keeps load-more on and reports page 2; 7
            // items marks the last page; by callback, page 1 with total_page 1 also ends.
            if ((useSize ? isNoDataBySize(lists, pageSize) : isNoDataByCallback(result))) {
                mAdapter.setEnableLoadMore(false);
            } else {
                mAdapter.setEnableLoadMore(true);
                // Reports the page number the next load-more should fetch, e.g. 2 after page 1.
                getNextPage(result.getPage() + 1);
            }

        } else {

            if ((useSize ? isNoDataBySize(lists, pageSize) : isNoDataByCallback(result))) {
                //添加最后的数据
                if (result.getLists() != null) {
                    // A null list on the last page is skipped here.
                    mAdapter.addData(result.getLists());
                }
                // Ends load-more; false keeps the footer showing its end state.
                mAdapter.loadMoreEnd(false);
            } else {
                //添加新的数据
                mAdapter.addData(result.getLists());
                getNextPage(result.getPage() + 1);
            }
        }
        // Called after every success, but it only swaps in the empty layout when the adapter holds
        // no items.
        showEmptyView();
    }

    /**
     * 1.获取emptyText
     *
     * @return emptyText
     */
    @Override
    public String getEmptyText() {
        return BaseApplication.getINSTANCE().getString(R.string.no_data);
    }

    /**
     * 默认不显示没数据图片
     *
     * @return -1
     */
    @Override
    public int getEmptyResource() {
        // -1 means no image, and showEmptyView hides the ImageView for it; override to return a
        // drawable id.
        return -1;
    }

    @Override
    public void onLoadFail(String message) {
        // Read before setRefreshing(false), which clears it, to tell a pull-to-refresh failure
        // from a load-more failure.
        boolean refreshing = mLayoutRefresh.isRefreshing();
        //下拉刷新停止
        mLayoutRefresh.setRefreshing(false);
        if (refreshing) {//是否是下拉刷新
            setErrorView(message);
        } else {
            if (mFirstLoadSuccess) {//是够有数据
                // With data already shown and load-more active, the footer switches to its failed
                // state instead of the error view.
                if (mAdapter.isLoadMoreEnable()) {
                    mAdapter.loadMoreFail();//上拉加载停止
                } else {
                    setErrorView(message);
                }
            } else {
                setErrorView(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button of the error layout is wired to this listener; it goes back to the
        // loading view and reloads page 1.
        if (v.getId() == R.id.defaultError_btn_refresh) {
            showLoadView();
            doLoadFirst();//2.加载第一页
        }
    }

    @Override
    public void showLoadView() {
        // Uses the adapter's empty view, so it appears only while the adapter has no items.
        mAdapter.setEmptyView(viewLoad, mRecyclerView);
    }

    @Override
    public void showEmptyView() {
        if (mAdapter.getData().size() == 0) {
            // A new view is inflated on each call, showing getEmptyText and, unless
            // getEmptyResource is -1, its image.
            View view = LayoutInflater.from(mContext).inflate(viewEmpty, null);
            TextView tvEmpty = (TextView) view.findViewById(R.id.defaultEmpty_tv_empty);
            ImageView ivEmpty = (ImageView) view.findViewById(R.id.defaultEmpty_iv_empty);
            tvEmpty.setText(getEmptyText());
            if (getEmptyResource() == -1) {
                ivEmpty.setVisibility(View.GONE);
            } else {
                ivEmpty.setVisibility(View.VISIBLE);
                ivEmpty.setImageResource(getEmptyResource());
            }
            mAdapter.setEmptyView(view);
        }
    }

    @Override
    public void setErrorView(String msg) {
        // With no items, the error layout replaces the list; with items, the message appears as a
        // toast and the list stays.
        if (mAdapter.getData().size() == 0) {
            View view = LayoutInflater.from(mContext).inflate(viewError, null);
            TextView tvError = (TextView) view.findViewById(R.id.defaultError_tv_error);
            Button btnRefresh = (Button) view.findViewById(R.id.defaultError_btn_refresh);
            btnRefresh.setOnClickListener(this);
            // A null message shows as empty text.
            tvError.setText(msg == null ? "" : msg);
            mAdapter.setEmptyView(view);
        } else {
            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载第一页 onRefresh
     */
    @Override
    public void doLoadFirst() {
    }

    /**
     * 加载类似于第一页的页面(下一页) onLoadMoreRequested
     */
    @Override
    public void doLoadNotFirst() {
    }

    @Override
    public void getNextPage(int nextPage) {

    }

}
