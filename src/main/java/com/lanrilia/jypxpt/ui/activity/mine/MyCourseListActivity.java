/*
 * Lists the courses the user has bought, with pull-to-refresh, automatic load-more, and a filter
 * panel whose theme, type, child type and coach values are sent with every request. refreshData
 * resets paging and calls getData; the load-more listener calls getData directly. getData makes no
 * network call once isLastPage is set. Each request is stamped with requestSeq, and only the
 * newest response changes the list, so a late page from an old filter cannot land on a new one.
 * The empty and error views both retry through refreshData, and tapping an item opens the course
 * detail screen.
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
import com.lanrilia.jypxpt.adapter.MyCourseAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.MyCourseEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.vo.BuyCourseDetailVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.MyCourseListFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_filter)
    ImageView iv_filter;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.dialog_my_course_filter)
    MyCourseListFilterDialog dialog_my_course_filter;

    private MyCourseAdapter adapter;
    /**
     * Next page to fetch, starting at 1. It moves forward only after a full page arrives, so a
     * failed load retries the same page.
     */
    private int pageindex=1;
    /**
     * Set when a page returns fewer than 20 items; only refreshData clears it.
     */
    private boolean isLastPage=false;
    /**
     * Counter raised for each request. Each callback compares its captured value with it and does
     * nothing if a newer request has started.
     */
    private int requestSeq=0;

    // 筛选条件
    private String theme;
    /**
     * type and childType start at 0 and hasCoach at -1, until the filter dialog's onSearch
     * replaces them.
     */
    private int type,childType,hasCoach=-1;
    /**
     * Read once from the launching intent and sent unchanged with every request.
     */
    private int lineFlag=0;

    private View notDataView;
    private View errorView;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_course_list;
    }

    @Override
    protected void initListeners() {
        iv_filter.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            setBarTitle(bundle.getString(AppKeyManager.EXTRA_TITLE));
            lineFlag=bundle.getInt(AppKeyManager.EXTRA_LINEFLAG);
        }
        list_data.setLayoutManager(new LinearLayoutManager(self));
        adapter=new MyCourseAdapter(self);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        },list_data);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Inflated against the list's parent for its layout params but not attached. The adapter
        // shows it when the first page is empty.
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
                // Casts the tapped row's data to BuyCourseDetailVo and sends its order id and
                // course id, with a detail type of 3, to CourseDetailActivity.
                BuyCourseDetailVo courseDetailVo= (BuyCourseDetailVo) adapter.getData().get(position);
                Bundle bundle=new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ORDER_ID,courseDetailVo.getOrderId());
                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE,3);
                bundle.putInt(AppKeyManager.EXTRA_ID,courseDetailVo.getCourseId());
                jumpActivity(CourseDetailActivity.class,bundle);
            }
        });
        list_data.setAdapter(adapter);
        dialog_my_course_filter.setOnListener(new MyCourseListFilterDialog.ResultListener() {
            @Override
            public void onSearch(String theme, int courseType, int childType, int level) {
                MyCourseListActivity.this.theme=theme;
                MyCourseListActivity.this.type=courseType;
                MyCourseListActivity.this.childType=childType;
                MyCourseListActivity.this.hasCoach=level;
                // New filter values take effect only through a fresh page-1 load; the dialog is
                // closed after that load starts.
                refreshData();
                dialog_my_course_filter.dismiss();
            }
        });
        refreshData();
    }
    public void refreshData(){
        refreshLayout.setRefreshing(true);
        // Paging state must be reset before getData, or getData would use the isLastPage early
        // return or an old page number.
        pageindex=1;
        isLastPage=false;
        getData();
    }
    private void getData(){
        // No request is made past the last page; the spinner is stopped and the adapter is told
        // there is nothing more to load.
        if(isLastPage){
            refreshLayout.setRefreshing(false);
            adapter.loadMoreEnd();
            return;
        }
        // Captured by the callbacks so a response to an older request, such as one made before a
        // filter change, is dropped.
        final int seq=++requestSeq;
        Api.findMyBuyCourseList(self, theme, type, childType, hasCoach, lineFlag, pageindex, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if(seq!=requestSeq) return;
                refreshLayout.setRefreshing(false);
                MyCourseEntity entity= (MyCourseEntity) result;
                List<BuyCourseDetailVo> dataList=entity.getList();
                // Page 1 replaces the data, and an empty page 1 installs an empty list plus
                // notDataView; later pages are appended.
                if(pageindex==1){
                    if(dataList.size()==0){
                        adapter.setNewData(new ArrayList<BuyCourseDetailVo>());
                        adapter.setEmptyView(notDataView);
                    }else{
                        adapter.setNewData(dataList);
                        adapter.loadMoreComplete();
                    }
                }else{
                    adapter.addData(dataList);
                    adapter.loadMoreComplete();
                }
                // A short page ends paging. For example, 20 items on page 1 moves pageindex to 2;
                // then 7 items on page 2 set isLastPage and call loadMoreEnd.
                if(dataList.size()<20){
                    isLastPage=true;
                    adapter.loadMoreEnd();
                }else{
                    pageindex++;
                }
            }

            @Override
            public void onFailed(String message) {
                if(seq!=requestSeq) return;
                refreshLayout.setRefreshing(false);
                // Makes the error view the placeholder for an empty list, and marks the pending
                // load-more as failed.
                adapter.setEmptyView(errorView);
                adapter.loadMoreFail();
            }
        },MyCourseEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_filter:
                // Shows the filter panel or hides it, depending on its current state.
                dialog_my_course_filter.showOrDismiss();
                break;
        }
    }
}
