/*
 * Shows a paged, filterable list of the courses the user created, for the course kind given by the
 * courseType extra, and lets the user open a course's detail or start adding one. initView reads
 * the launch extras and wires up the list, pull-to-refresh, empty and error views and the filter
 * dialog, then calls refreshData. refreshData resets paging and bumps a sequence counter before
 * calling getData. getData requests one page through Api and, on reply, replaces or appends the
 * adapter data and advances pageindex. Filter values, page index, last-page flag and sequence
 * counter are shared fields that getData reads, so a new filter or reload must go through
 * refreshData.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.CourseAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CourseEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.MyCourseListFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 课程管理/陪练管理
 */

public class CourseManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_filter)
    ImageView iv_filter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.dialog_my_course_filter)
    MyCourseListFilterDialog dialog_my_course_filter;
    @BindView(R.id.btn_add)
    Button btn_add;

    private CourseAdapter adapter;

    private View notDataView;
    private View errorView;

    /**
     * Course kind sent with every request and passed on to the detail and edit screens; it
     * defaults to 1 and is overwritten from the extras whenever a bundle exists, where a missing
     * key yields 0.
     */
    private int courseType = 1;
    /**
     * Next page to request, counting from 1; reset to 1 by refreshData and increased only after a
     * full page arrives.
     */
    private int pageindex = 1;
    /**
     * Set once a page returns fewer than 20 items; while it is true, getData sends no request.
     */
    private boolean isLastPage = false;
    /**
     * Bumped on each refreshData, and a reply whose captured value differs is dropped, so a reply
     * from before a refresh or filter change cannot add stale rows. Example: page 2 is in flight
     * with value 3, the user pulls to refresh making it 4, and the page-2 reply is ignored.
     */
    private int refreshSeq = 0;

    /**
     * Filter values set only by the filter dialog's search callback; before any search, theme is
     * null, type and childType are 0 and hasCoach is -1.
     */
    private String theme;
    private int type;
    private int childType;
    private int hasCoach = -1;
    /**
     * Read from the launch extras and sent with each request; it stays 1 only when no bundle is
     * present.
     */
    private int lineFlag = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_course_manager;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setBarTitle(bundle.getString(AppKeyManager.EXTRA_TITLE));
            lineFlag = bundle.getInt(AppKeyManager.EXTRA_LINEFLAG);
            courseType = bundle.getInt("courseType");
        }

        // Any courseType other than 1 gets the second add-button label.
        if (courseType == 1) {
            btn_add.setText("新增课程");
        } else {
            btn_add.setText("新增陪练");
        }

        //设置课程列表筛选类型
        dialog_my_course_filter.setCourseType(courseType);

        //初始化列表数据
        list_data.setLayoutManager(new LinearLayoutManager(self));
        adapter = new CourseAdapter(self);
        // Load-more calls getData directly rather than refreshData, so it keeps the current page
        // index and sequence value.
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
        // Empty and error views are inflated against the list's parent without being attached;
        // tapping either reloads from page 1.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) list_data.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) list_data.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data list, which getData replaces or
                // appends to.
                Course course = (Course) adapter.getData().get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("courseType", courseType);
                bundle.putInt(AppKeyManager.EXTRA_ID, course.getId());
                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 2);
                jumpActivity(CourseDetailActivity.class, bundle);
            }
        });
        list_data.setAdapter(adapter);

        //筛选
        dialog_my_course_filter.setOnListener(new MyCourseListFilterDialog.ResultListener() {
            @Override
            public void onSearch(String theme, int type, int childType, int hasCoach) {
                // The new filter is stored before refreshData so that the first page request uses
                // it; the dialog is closed afterwards.
                CourseManagerActivity.this.theme = theme;
                CourseManagerActivity.this.type = type;
                CourseManagerActivity.this.childType = childType;
                CourseManagerActivity.this.hasCoach = hasCoach;
                refreshData();
                dialog_my_course_filter.dismiss();
            }
        });

        // Initial load, run only after every listener and view is in place.
        refreshData();
    }

    public void refreshData() {
        // Turning the spinner on here covers reloads started by taps, filters and returning
        // screens, not only the swipe gesture.
        refreshLayout.setRefreshing(true);
        pageindex = 1;
        isLastPage = false;
        refreshSeq++;
        getData();
    }

    private void getData() {
        // refreshData clears the flag before calling getData, so only a load-more reaches this
        // branch, which makes no request and just ends load-more.
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
            adapter.loadMoreEnd();
        } else {
            // Captures the sequence value at send time so the callbacks can compare it.
            final int requestSeq = refreshSeq;
            Api.findMyCreateCourseList(self, courseType, theme, type, childType, hasCoach, lineFlag, pageindex, new HttpListener<ServiceResult>() {
                @Override
                public void onSucceed(ServiceResult entity) {
                    if (requestSeq != refreshSeq) {
                        return;
                    }
                    refreshLayout.setRefreshing(false);

                    // The cast relies on CourseEntity.class being passed as the response type
                    // below.
                    CourseEntity courseEntity = (CourseEntity) entity;
                    List<Course> courseList = courseEntity.getList();

                    // pageindex still holds the page that was just requested, because it is only
                    // advanced at the end of this callback.
                    if (pageindex == 1) {
                        if (courseList.size() == 0) {
                            // An empty first page clears the old rows so the empty view can show.
                            adapter.setNewData(new ArrayList<Course>());
                            adapter.setEmptyView(notDataView);
                        } else {
                            adapter.setNewData(courseList);
                            adapter.loadMoreComplete();
                        }

                    } else {
                        adapter.addData(courseList);
                        adapter.loadMoreComplete();
                    }
                    //不足一页(20条)时视为最后一页
                    if (courseList.size() < 20) {
                        isLastPage = true;
                        adapter.loadMoreEnd();
                    } else {
                        pageindex++;
                    }
                }

                @Override
                public void onFailed(String msg) {
                    if (requestSeq != refreshSeq) {
                        return;
                    }
                    refreshLayout.setRefreshing(false);
                    // The error view is set as the adapter's empty view; on a later page,
                    // load-more is also marked failed, and pageindex is not advanced, so a retry
                    // asks for the same page.
                    adapter.setEmptyView(errorView);
                    if (pageindex > 1) {
                        adapter.loadMoreFail();
                    }
                }
            }, CourseEntity.class);
        }
    }

    @Override
    protected void initListeners() {
        iv_filter.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter://筛选
                dialog_my_course_filter.showOrDismiss();
                break;
            case R.id.btn_add://新增课程
                Bundle bundle = new Bundle();
                bundle.putInt("courseType", courseType);
                // Request code 1012 ties the edit screen's result back to onActivityResult, which
                // reloads from page 1.
                jumpActivityForResult(1012, CourseEditActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request code 1012 or 1013 reloads; a cancelled return keeps the
        // current list and page.
        if (resultCode == RESULT_OK && (requestCode == 1012 || requestCode == 1013)) {
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
