/*
 * Lists the user's saved courses a page at a time, with pull-to-refresh, load-more, and empty or
 * error placeholders that retry on tap. refreshData resets paging and calls getData, which asks
 * Api.findCourseOrgList for the current page using a form whose collect flag is set to 1. The
 * callback then replaces or extends the adapter's rows. A sequence number kept by both methods
 * lets replies from a superseded refresh be dropped. Tapping a row opens
 * OrganizationDetailActivity with that row's id.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.StudyAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CourseOrgEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.from.CourseOrgSerForm;
import com.lanrilia.jypxpt.entity.vo.CourseOrgVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.OrganizationDetailActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectCourseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_finish)
    ImageView iv_finish;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.list_data)
    RecyclerView list_data;

    private StudyAdapter adapter;

    private View notDataView, errorView;
    private CourseOrgSerForm from;
    /**
     * Page to request next, starting at 1; refreshData resets it, and it advances only after a
     * full page arrives.
     */
    private int pageindex = 1;
    /**
     * Set when a page returns fewer than 20 rows; after that, getData ends at once without sending
     * a request.
     */
    private boolean isLastPage = false;
    /**
     * Raised by each refreshData call; a request keeps the value it started under, and its
     * callback does nothing if a later refresh has changed it.
     */
    private int refreshSeq = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_collect_course;
    }

    @Override
    protected void initView() {

        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("课程收藏");

        from = new CourseOrgSerForm();
        from.setCollectFlag(1);
        list_data.setLayoutManager(new LinearLayoutManager(self));
        adapter = new StudyAdapter(new ArrayList<CourseOrgVo>(), self);
        // Load-more calls getData directly, so it continues from pageindex rather than starting
        // over.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, list_data);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) list_data.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) list_data.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseOrgVo vo = (CourseOrgVo) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, vo.getId());
                jumpActivity(OrganizationDetailActivity.class, bundle);
            }
        });
        list_data.setAdapter(adapter);
        refreshData();
    }

    /**
     * Paging state is reset and the sequence number raised before getData runs, so any reply still
     * in flight is discarded and the new request asks for page 1.
     */
    public void refreshData() {
        refreshLayout.setRefreshing(true);
        pageindex = 1;
        isLastPage = false;
        refreshSeq++;
        getData();
    }

    private void getData() {
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
            adapter.loadMoreEnd();
            return;
        }
        final int requestSeq = refreshSeq;
        Api.findCourseOrgList(self, from, pageindex, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                // Example: a load-more for page 3 is sent with requestSeq 2, then the user
                // refreshes and refreshSeq becomes 3; the late page 3 is dropped instead of being
                // appended to the new page 1.
                if (requestSeq != refreshSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                CourseOrgEntity orgEntity = (CourseOrgEntity) serviceResult;
                List<CourseOrgVo> list = orgEntity.getList();
                // Page 1 replaces the rows, and an empty page 1 clears them and shows the empty
                // view; later pages are appended.
                if (pageindex == 1) {
                    if (list.size() == 0) {
                        adapter.setNewData(new ArrayList<CourseOrgVo>());
                        adapter.setEmptyView(notDataView);
                    } else {
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                }
                // 20 is treated as the page size: a full 20 rows moves on to the next page, and
                // anything fewer ends paging. With 45 saved courses, pages 1 and 2 bring 20 each,
                // and page 3 brings 5 and ends paging.
                if (list.size() < 20) {
                    isLastPage = true;
                    adapter.loadMoreEnd();
                } else {
                    pageindex++;
                }
            }

            @Override
            public void onFailed(String errorInfo) {
                if (requestSeq != refreshSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // pageindex is left unchanged, so a retried load-more asks for the same page
                // again.
                adapter.setEmptyView(errorView);
                adapter.loadMoreFail();
            }
        }, CourseOrgEntity.class);
    }

    @Override
    protected void initListeners() {
        iv_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }
    }
}
