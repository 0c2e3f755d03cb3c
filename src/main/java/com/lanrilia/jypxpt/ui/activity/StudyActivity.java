/*
 * Shows a paged, filterable list of course organisations and opens an organisation's detail screen
 * when a row is tapped. All search criteria live in one shared form object. Launch extras seed it
 * in initView, and the data filter, the sort dialog, the other-filter dialog and the search
 * screen's result each change it and then call refreshData. refreshData rewinds paging to page one
 * and calls getData, which requests the current page and then either replaces or appends the
 * adapter's rows. Scrolling to the end calls getData again, and the pageindex and isLastPage
 * fields carry paging state between those calls.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.StudyAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;
import com.lanrilia.jypxpt.entity.CourseOrgEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.entity.from.CourseOrgSerForm;
import com.lanrilia.jypxpt.entity.vo.CourseOrgVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.DataFilterDialog;
import com.lanrilia.jypxpt.widgets.OtherFilterDialog;
import com.lanrilia.jypxpt.widgets.SmartOrderFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that initListeners can register the activity itself for the
 * back, close, search-bar and filter-tab views, with onClick choosing the action by view id.
 */
public class StudyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.layout_title)
    AppBarLayout layout_title;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.layout_keyword)
    LinearLayout layout_keyword;
    @BindView(R.id.ll_search_bar)
    LinearLayout ll_search_bar;
    @BindView(R.id.tv_keyword)
    TextView tv_keyword;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.ll_filter_1)
    LinearLayout ll_filter_1;
    @BindView(R.id.ll_filter_2)
    LinearLayout ll_filter_2;
    @BindView(R.id.ll_filter_3)
    LinearLayout ll_filter_3;

    /**
     * The three filter dialogs are views in the layout. Each is paired with the tab that toggles
     * it, and the first two also have a label that shows the current choice.
     */
    @BindView(R.id.dialog_data_filter)
    DataFilterDialog dialog_data_filter;
    @BindView(R.id.tv_business_type)
    TextView tv_business_type;

    @BindView(R.id.dialog_smart_order_filter)
    SmartOrderFilterDialog dialog_smart_order_filter;
    @BindView(R.id.tv_smart_order)
    TextView tv_smart_order;

    @BindView(R.id.dialog_other_filter)
    OtherFilterDialog dialog_other_filter;

    private StudyAdapter adapter;
    /**
     * One search form is sent with every list request. Filters build up in it, so a change from
     * one dialog keeps the values set by the others unless they are reset explicitly.
     */
    private CourseOrgSerForm from;
    /**
     * The next page to request, counted from 1. refreshData resets it to 1, and it advances only
     * after a full page arrives.
     */
    private int pageindex = 1;
    /**
     * Set once a page returns fewer than 20 rows. While it is true, getData makes no request and
     * only ends load-more.
     */
    private boolean isLastPage = false;
    /**
     * Set as the adapter's empty view when the first page comes back empty, while errorView is
     * used when a request fails. Tapping either one reloads.
     */
    private View notDataView;
    private View errorView;
    private String keyword;
    /**
     * Read from the launch extras with a default of 0 and copied into the form.
     */
    private int collectFlag;

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);

        from = new CourseOrgSerForm();
        // Business type starts at 1 before any filter is chosen. The other-filter dialog's reset
        // sets it to 0 instead.
        from.setBusinessType(1);

        list_data.setLayoutManager(new LinearLayoutManager(self));
        // The adapter starts empty, and rows arrive only through getData's callback.
        adapter = new StudyAdapter(new ArrayList<>(), self);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // 重新加载
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) list_data.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        // 重新加载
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
                // position indexes the adapter's current data, which holds every page loaded so
                // far, so rows from later pages map correctly too.
                CourseOrgVo vo = (CourseOrgVo) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, vo.getId());
                jumpActivity(OrganizationDetailActivity.class, bundle);
            }
        });
        list_data.setAdapter(adapter);
        // 滑到列表底部时加载下一页
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, list_data);

        // 数据筛选
        dialog_data_filter.setOnListener(new DataFilterDialog.ResultListener() {
            @Override
            public void onSearch(int businessType, String businessTypeText) {
                // Only the business type changes here; every other criterion in the form keeps its
                // value.
                from.setBusinessType(businessType);
                tv_business_type.setText(businessTypeText);
                refreshData();
                dialog_data_filter.dismiss();
            }
        });

        // 智能排序
        dialog_smart_order_filter.setOnListener(new SmartOrderFilterDialog.ResultListener() {
            @Override
            public void onSearch(int aiType, String aiTypeText) {
                // Type 0 shows the default label instead of the dialog's text, but 0 is still
                // stored in the form.
                if (aiType == 0) {
                    tv_smart_order.setText("智能排序");
                } else {
                    tv_smart_order.setText(aiTypeText);
                }

                from.setAiType(aiType);
                refreshData();
                dialog_smart_order_filter.dismiss();
            }
        });

        // 筛选
        dialog_other_filter.setOnListener(new OtherFilterDialog.ResultListener() {
            @Override
            public void onSearch(int type, int childType, int lineFlag, int hasCoach, int hasCoupon) {
                // -1 acts as a reset. Type, child type, line flag, coupon and coach flags all go
                // to 0, the business type also goes to 0, and its label returns to the "all" text.
                // Sort order, keyword and collect flag are kept. In the other branch the business
                // type is left untouched.
                if (type == -1) {
                    from.setType(0);
                    from.setChildType(0);
                    from.setLineFlag(0);
                    from.setBusinessType(0);
                    tv_business_type.setText("全部");
                    from.setHasCoupon(0);
                    from.setHasCoach(0);
                } else {
                    from.setType(type);
                    from.setChildType(childType);
                    from.setLineFlag(lineFlag);
                    from.setHasCoupon(hasCoupon);
                    from.setHasCoach(hasCoach);
                }

                refreshData();
                dialog_other_filter.dismiss();
            }
        });

        // Expects the launch intent to carry an extras bundle.
        Bundle bundle = getIntent().getExtras();
        keyword = bundle.getString(AppKeyManager.EXTRA_KEYWORD);
        collectFlag = bundle.getInt(AppKeyManager.EXTRA_COLLECT_FLAG, 0);
        from.setCollectFlag(collectFlag);
        // With no keyword, a category and an optional subcategory set the title and the
        // other-filter dialog's first selection. A subcategory without a category falls through to
        // the last branch, which shows the search bar instead of a title. With a keyword, the
        // keyword becomes both the name filter and the title.
        if (TextUtils.isEmpty(keyword)) {
            TypeEntity.ListBean typeEntity = null;
            ChildTypeEntity.ListBean childTypeEntity = null;
            if (bundle.getSerializable(AppKeyManager.EXTRA_TYPE_ENTITY) != null)
                typeEntity = (TypeEntity.ListBean) bundle.getSerializable(AppKeyManager.EXTRA_TYPE_ENTITY);
            if (bundle.getSerializable(AppKeyManager.EXTRA_CHILD_TYPE_ENTITY) != null)
                childTypeEntity = (ChildTypeEntity.ListBean) bundle.getSerializable(AppKeyManager.EXTRA_CHILD_TYPE_ENTITY);
            if (childTypeEntity == null && typeEntity != null) {
                setBarTitle(typeEntity.getName());
                dialog_other_filter.setType(typeEntity.getId(), 0);
                from.setType(typeEntity.getId());
                layout_title.setVisibility(View.VISIBLE);
                layout_keyword.setVisibility(View.GONE);
            } else if (childTypeEntity != null && typeEntity != null) {
                setBarTitle(typeEntity.getName() + " - " + childTypeEntity.getName());
                dialog_other_filter.setType(typeEntity.getId(), childTypeEntity.getId());
                from.setType(typeEntity.getId());
                from.setChildType(childTypeEntity.getId());
                layout_title.setVisibility(View.VISIBLE);
                layout_keyword.setVisibility(View.GONE);
            } else {
                layout_title.setVisibility(View.GONE);
                layout_keyword.setVisibility(View.VISIBLE);
            }
        } else {
            from.setName(keyword);
            setBarTitle(keyword);
            // In this branch the title bar's visibility is left as the layout sets it.
            layout_keyword.setVisibility(View.GONE);
        }

        // The first load runs only after all extras are applied, so the first request already
        // carries them.
        refreshData();
    }

    /**
     * Public entry point for a full reload. It shows the spinner, rewinds to page one and clears
     * the last-page flag so that getData will request again.
     */
    public void refreshData() {
        refreshLayout.setRefreshing(true);
        pageindex = 1;
        isLastPage = false;
        getData();
    }

    private void getData() {
        // Guards load-more after the final page: there is no request, only stopping the spinner
        // and telling the adapter that nothing more is coming.
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
            adapter.loadMoreEnd();
            return;
        }
        Api.findCourseNearOrgList(self, from, pageindex, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                refreshLayout.setRefreshing(false);
                // The response is cast to CourseOrgEntity, matching the class passed as the last
                // argument of the request.
                List<CourseOrgVo> list = ((CourseOrgEntity) serviceResult).getList();
                // Page one replaces the rows, and an empty first page clears them and shows the
                // no-data view. Later pages append.
                if (pageindex == 1) {
                    if (list.size() == 0) {
                        adapter.setNewData(new ArrayList<>());
                        adapter.setEmptyView(notDataView);
                    } else {
                        adapter.setNewData(list);
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                }
                // 20 is treated as the page size. For example, if page 1 returns 20 rows,
                // pageindex becomes 2; if page 2 then returns 7, isLastPage is set, load-more
                // ends, and pageindex stays at 2 until refreshData.
                if (list.size() < 20) {
                    isLastPage = true;
                    adapter.loadMoreEnd();
                } else {
                    pageindex++;
                }
            }

            @Override
            public void onFailed(String message) {
                refreshLayout.setRefreshing(false);
                adapter.setEmptyView(errorView);
                adapter.loadMoreFail();
            }
        }, CourseOrgEntity.class);
    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        ll_search_bar.setOnClickListener(this);
        ll_filter_1.setOnClickListener(this);
        ll_filter_2.setOnClickListener(this);
        ll_filter_3.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_study;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1005 matches the request code that onClick uses when the search bar opens
        // SearchActivity.
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            String keyword = data.getStringExtra(AppKeyManager.EXTRA_KEYWORD);
            tv_keyword.setText(keyword);
            // The returned keyword replaces the name filter and the other criteria stay.
            from.setName(keyword);
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Each filter tab toggles its own dialog and dismisses the other two, so opening one tab
        // closes whichever other dialog was open.
        switch (view.getId()) {
            case R.id.ll_search_bar:
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.SEARCH_TYPE, AppKeyManager.SEARCH_TYPE_STUDY);
                jumpActivityForResult(1005, SearchActivity.class, bundle);
                break;
            case R.id.iv_back:
            // Back and close both simply finish the activity.
            case R.id.iv_finish:
                finish();
                break;
            case R.id.ll_filter_1:
                dialog_data_filter.showOrDismiss();
                dialog_smart_order_filter.dismiss();
                dialog_other_filter.dismiss();
                break;
            case R.id.ll_filter_2:
                dialog_data_filter.dismiss();
                dialog_smart_order_filter.showOrDismiss();
                dialog_other_filter.dismiss();
                break;
            case R.id.ll_filter_3:
                dialog_data_filter.dismiss();
                dialog_smart_order_filter.dismiss();
                dialog_other_filter.showOrDismiss();
                break;
        }
    }
}
