/*
 * Shows a paged, filterable list of course items with a keyword search bar and three filter
 * dropdowns. Pull-to-refresh, a tap on the empty or error view, a city-change event, a filter
 * dialog result, a search result and clearing the keyword all write into the shared
 * CourseOrgSerForm and call refreshData, which resets paging and calls getData. Scrolling to the
 * list end calls getData directly for the next page. getData tags each request with a sequence
 * number so only the newest reply touches the list. initView must run before any of these paths,
 * since it creates the adapter, the form and the empty/error views.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.entity.CourseOrgEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.from.CourseOrgSerForm;
import com.lanrilia.jypxpt.entity.vo.CourseOrgVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.SearchActivity;
import com.lanrilia.jypxpt.ui.activity.mine.CourseDetailActivity;
import com.lanrilia.jypxpt.widgets.DataFilterDialog;
import com.lanrilia.jypxpt.widgets.OtherFilterDialog;
import com.lanrilia.jypxpt.widgets.SmartOrderFilterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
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

    /**
     * Holds the course rows; page 1 replaces its data wholesale and later pages append to it.
     */
    private StudyAdapter adapter;
    /**
     * Current query criteria: keyword, business type, sort and other filters. Every dialog
     * callback mutates this one object, so choices from different dialogs accumulate until a
     * dialog resets them.
     */
    private CourseOrgSerForm from;
    /**
     * Next page to request, starting at 1; the success handler advances it only after a full page
     * arrives.
     */
    private int pageindex=1;
    /**
     * Set when a reply holds fewer than 20 items; while true, getData sends nothing and just ends
     * load-more. refreshData clears it.
     */
    private boolean isLastPage=false;
    // Counts requests sent; only the reply to the latest one is applied.
    private int requestSeq=0;

    /**
     * Used as the adapter's empty view: notDataView when page 1 comes back empty, errorView after
     * a failed request. Tapping either one retries through refreshData.
     */
    private View notDataView;
    private View errorView;

    /**
     * Receives string events from EventBus on the main thread; only the city-change message
     * reloads, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if ("EVENT_CITY_CHANGED_SUCCESS".equals(msg)) {
            //重新刷新数据
            refreshData();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        list_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StudyAdapter(new ArrayList<CourseOrgVo>(), getActivity());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Inflated against the list's parent for layout params but not attached; the adapter
        // attaches it once it is set as the empty view.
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

        // Opens the detail screen for the tapped row, passing its course id and a detail type of
        // 1.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseOrgVo vo = (CourseOrgVo) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID,vo.getCourseId());
                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE,1);
                jumpActivity(CourseDetailActivity.class,bundle);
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

        // Created before the dialog listeners below are attached, since each of them writes into
        // it.
        from = new CourseOrgSerForm();
        dialog_data_filter.setOnListener(new DataFilterDialog.ResultListener() {
            @Override
            public void onSearch(int businessType, String title) {
                from.setBusinessType(businessType);
                tv_business_type.setText(title);
                refreshData();
                dialog_data_filter.dismiss();
            }
        });
        dialog_smart_order_filter.setOnListener(new SmartOrderFilterDialog.ResultListener() {
            @Override
            public void onSearch(int aiType, String title) {
                // An aiType of 0 restores the default 智能排序 label instead of showing the dialog's
                // title.
                if (aiType == 0) {
                    tv_smart_order.setText("智能排序");
                } else {
                    tv_smart_order.setText(title);
                }
                from.setAiType(aiType);
                refreshData();
                dialog_smart_order_filter.dismiss();
            }
        });
        dialog_other_filter.setOnListener(new OtherFilterDialog.ResultListener() {
            @Override
            public void onSearch(int type, int childType, int lineFlag, int hasCoach, int hasCoupon) {
                // A type of -1 clears every field this dialog controls and also resets the
                // business type to 1 with the 全部 label, undoing the data-filter choice too; the
                // keyword in from is kept.
                if (type == -1) {
                    from.setType(0);
                    from.setChildType(0);
                    from.setLineFlag(0);
                    from.setBusinessType(1);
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

        dialog_data_filter.getRb_org().setChecked(true);
    }

    /**
     * Restarts the list from page 1: shows the spinner, resets paging and clears the last-page
     * flag so getData will send a request. The reply then replaces the adapter's data.
     */
    public void refreshData() {
        refreshLayout.setRefreshing(true);
        pageindex=1;
        isLastPage=false;
        getData();
    }

    /**
     * 筛选数据
     */
    private void getData() {
        // Guard for load-more after the final page: it stops the spinner and marks load-more as
        // ended without sending a request.
        if(isLastPage){
            //没有更多数据 结束加载更多
            refreshLayout.setRefreshing(false);
            adapter.loadMoreEnd();
            return;
        }
        // Incremented and captured before each request; any reply whose seq no longer equals
        // requestSeq is dropped. Example: filter A sends seq 3 and filter B sends seq 4. If A's
        // reply arrives last, 3 != 4, so it is ignored and the list keeps B's results.
        final int seq = ++requestSeq;
        Api.findCourseNearOrgList(getActivity(), from, pageindex, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (seq != requestSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // The listener is typed ServiceResult; this cast relies on CourseOrgEntity.class
                // being passed as the result type below.
                CourseOrgEntity entity = (CourseOrgEntity) result;
                List<CourseOrgVo> list = entity.getList();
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
                // A short page marks the end. A reply of 13 items sets isLastPage and ends
                // load-more, while 20 items bumps pageindex from 1 to 2 for the next scroll. A
                // final page of exactly 20 costs one extra request, which returns fewer and then
                // ends.
                if (list.size() < 20) {
                    isLastPage = true;
                    adapter.loadMoreEnd();
                } else {
                    pageindex++;
                }
            }

            @Override
            public void onFailed(String msg) {
                // Stale failures are dropped the same way as stale successes.
                if (seq != requestSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // The error view becomes the empty view, which shows only while the adapter has no
                // rows. A failed load-more (pageindex above 1) instead puts the footer in its
                // failed state.
                adapter.setEmptyView(errorView);
                if (pageindex > 1) {
                    adapter.loadMoreFail();
                }
            }
        }, CourseOrgEntity.class);
    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(this);
        ll_search_bar.setOnClickListener(this);
        ll_filter_1.setOnClickListener(this);
        ll_filter_2.setOnClickListener(this);
        ll_filter_3.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1005 is the request code used when onClick launches SearchActivity; only an OK result
        // from it is handled here.
        if(requestCode==1005&&resultCode==Activity.RESULT_OK){
            String keyword=data.getStringExtra(AppKeyManager.EXTRA_KEYWORD);
            // The clear button is shown only for a non-empty keyword, but the keyword is applied
            // and the list reloaded either way.
            if(!TextUtils.isEmpty(keyword)){
                iv_back.setVisibility(View.VISIBLE);
            }
            tv_keyword.setText(keyword);
            from.setName(keyword);
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the clear button, empties the keyword in both the label and the form, then
            // reloads.
            case R.id.iv_back://去除搜索内容
                iv_back.setVisibility(View.GONE);
                tv_keyword.setText("");
                from.setName("");
                refreshData();
                break;
            case R.id.ll_search_bar://搜索
                Bundle bundle=new Bundle();
                bundle.putInt(AppKeyManager.SEARCH_TYPE,AppKeyManager.SEARCH_TYPE_STUDY);
                jumpActivityForResult(1005,SearchActivity.class,bundle);
                break;
            // Each filter tab toggles its own dialog and closes the other two, so at most one
            // dialog is open after a tap.
            case R.id.ll_filter_1://数据过滤框 数据选择
                dialog_data_filter.showOrDismiss();
                dialog_smart_order_filter.dismiss();
                dialog_other_filter.dismiss();
                break;
            case R.id.ll_filter_2://数据过滤框 智能排序
                dialog_data_filter.dismiss();
                dialog_smart_order_filter.showOrDismiss();
                dialog_other_filter.dismiss();
                break;
            case R.id.ll_filter_3://数据过滤框 其他筛选
                dialog_data_filter.dismiss();
                dialog_smart_order_filter.dismiss();
                dialog_other_filter.showOrDismiss();
                break;
            default:
                break;
        }
    }
}
