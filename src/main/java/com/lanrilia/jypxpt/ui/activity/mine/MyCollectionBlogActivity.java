/*
 * Lists the user's collected blogs in pages of 20, with pull-to-refresh, keyword search from the
 * edit box, and a footer tap that loads the next page. refreshList resets the page and bumps a
 * generation counter before queryList sends the request. Each callback compares its captured
 * generation with the current one and drops itself if a newer refresh has started. Adapter
 * callbacks open the blog detail screen or send a praise update.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogsIndexListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.blogs.BlogHomeIndexResult;
import com.lanrilia.jypxpt.entity.blogs.BlogIndexItem;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogDetailActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionBlogActivity extends BaseActivity implements BlogsIndexListRVAdapter.RVItemEventListener, OnFooterViewClickListener {

    /**
     * Page sent with the next request; 1 replaces the list and higher values append.
     */
    private int pageIndex = 1;
    /**
     * Bumped on every refresh so that replies to older requests can be recognised and ignored.
     */
    private int listGeneration = 0;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    private BlogsIndexListRVAdapter rvAdapter;
    @BindView(R.id.edit_search)
    EditText searchEdit;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collection_blog;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);

        rvAdapter = new BlogsIndexListRVAdapter(this, this);
        rvAdapter.setOnFooterViewClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rvAdapter);
        recyclerView.scrollTo(0, 0);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a refresh, which reads the current
                // text; returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    swipeRefreshLayout.setRefreshing(true);
                    refreshList();
                }
                return false;
            }
        });
        // The first load shows the spinner by hand, because setRefreshing does not call onRefresh.
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        pageIndex = 1;
        // Example: if a page 3 request is pending when the user pulls to refresh, the generation
        // moves from 1 to 2. The page 3 reply is then discarded and its rollback skipped, and
        // pageIndex is already 1.
        listGeneration++;
        queryList();
    }

    @Override
    public void itemClick(String blogId) {
        Intent intent = new Intent(this, BlogDetailActivity.class);
        intent.putExtra("blogId", blogId);
        startActivity(intent);
    }

    @Override
    public void itemPraise(String blogId, boolean isPraised) {
        // businessType is always "1"; praiseType is "2" when the item is already praised and "1"
        // otherwise.
        updatePraise("1", isPraised ? "2" : "1", blogId);
    }

    @Override
    public void itemShare(BlogIndexItem indexItem) {
    }

    @Override
    public void itemComment(String blogId) {
        Intent intent = new Intent(this, BlogDetailActivity.class);
        intent.putExtra("blogId", blogId);
        // Opens the same detail screen as itemClick, with writeComment set to true.
        intent.putExtra("writeComment", true);
        startActivity(intent);
    }

    /**
     * 点击底部加载下一页
     */
    @Override
    public void onFooterViewClick(RecyclerView.Adapter adapter) {
        // pageIndex advances before the request, and onFailed steps it back.
        pageIndex++;
        queryList();
    }

    /**
     * 查询列表
     */
    private void queryList() {
        // Captured now because pageIndex and listGeneration may change before the reply arrives.
        final int requestPage = pageIndex;
        final int generation = listGeneration;
        Api_2.blogHomeIndex(this, searchEdit.getText().toString(), pageIndex, 20, 1, "", "", "", new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {
                if (generation != listGeneration) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Any response other than a non-null one with code 0 only stops the spinner and
                // leaves the list and footer as they are.
                if (response != null && response.getCode() == 0) {
                    List<BlogIndexItem> list = ((BlogHomeIndexResult) response).getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the adapter items; later pages append to the adapter's
                    // existing list.
                    if (requestPage > 1) {
                        rvAdapter.getItems().addAll(list);
                    } else {
                        rvAdapter.setItems(list);
                    }
                    // Example: 20 items keep the footer for another page, while 7 items, or none,
                    // hide it.
                    if (list.size() == 20) {
                        rvAdapter.setUseFooter(true);
                    } else {
                        rvAdapter.setUseFooter(false);
                    }
                    rvAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String e) {
                if (generation != listGeneration) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                rvAdapter.finishLoad();
                // Example: a tap moves pageIndex from 2 to 3 and the request fails, so it returns
                // to 2 and the next tap asks for page 3 again.
                if (requestPage > 1) {
                    pageIndex--;
                }
            }
        }, BlogHomeIndexResult.class);
    }

    /**
     * 点赞
     */
    private void updatePraise(String businessType, String praiseType, String blogId) {
        Api_2.updatePraise(this, blogId, praiseType, businessType, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {

            }

            @Override
            public void onFailed(String e) {
                // The failure text is shown as a short toast; success does nothing.
                Toast.makeText(MyCollectionBlogActivity.this, e, Toast.LENGTH_SHORT).show();
            }
        }, ServiceResult.class);
    }
}
