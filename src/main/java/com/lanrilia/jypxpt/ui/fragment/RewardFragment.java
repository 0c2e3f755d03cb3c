/*
 * Shows a paged list of rewards filtered by a search keyword and by amount, status and pay-status
 * values from a filter dialog. refreshData resets paging and calls getData, which reads the
 * keyword from tv_keyword and the filter fields and requests pageindex; each full page of 20
 * advances pageindex and a shorter one sets isLastPage. Pull-to-refresh, the empty and error
 * views, filter changes and results from the search and detail screens all go through refreshData,
 * while adapter load-more calls getData directly.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.RewardAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.entity.RewardEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Reward;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.SearchActivity;
import com.lanrilia.jypxpt.ui.activity.reward.RewardDetailActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.MyRewardListFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class RewardFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent as the status filter; set from the dialog's receiveRewardStatus value.
     */
    private int type;
    private int childType;
    @BindView(R.id.ll_search_bar)
    LinearLayout ll_search_bar;

    @BindView(R.id.iv_filter)
    ImageView filterIV;
    @BindView(R.id.tv_keyword)
    TextView tv_keyword;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_data)
    RecyclerView list_data;

    @BindView(R.id.dialog_my_reward_filter)
    MyRewardListFilterDialog myRewardListFilterDialog;

    private RewardAdapter adapter;
    /**
     * Next page to request; reset to 1 by refreshData and advanced only after a full page.
     */
    private int pageindex = 1;
    /**
     * Set after a short page so later load-more calls send no request.
     */
    private boolean isLastPage = false;

    private int rewardAmountMin;
    private int rewardAmountMax;
    /**
     * -1 until the dialog supplies a pay status; the amount bounds start at 0.
     */
    private int payStatus = -1;
    @BindView(R.id.layout_name)
    LinearLayout layout_name;

    @Override
    protected void initView() {

        StatusBarUtil.StatusBarLightMode(getActivity(), R.color.white);
        layout_name.setVisibility(View.GONE);
        list_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Inflated against the list's parent without attaching, for later use as the adapter's
        // empty view; tapping it reloads from page 1.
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

        adapter = new RewardAdapter(getActivity());
        // Load-more fetches the next page without resetting pageindex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, list_data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Reward result = (Reward) adapter.getData().get(position);
                Bundle b = new Bundle();
                b.putInt(AppKeyManager.EXTRA_ID, result.getId());
                // Opened for result with 1007 so a RESULT_OK return reloads the list.
                jumpActivityForResult(1007, RewardDetailActivity.class, b);

            }
        });
        list_data.setAdapter(adapter);

        myRewardListFilterDialog.setOnListener(new MyRewardListFilterDialog.ResultListener() {
            @Override
            public void onSearch(String title, int rewardAmountMin, int rewardAmountMax, int receiveRewardStatus, int childType, int payStatus) {
                // The dialog's filters are stored for getData to read on each later request.
                RewardFragment.this.rewardAmountMin = rewardAmountMin;
                RewardFragment.this.rewardAmountMax = rewardAmountMax;
                RewardFragment.this.type = receiveRewardStatus;
                RewardFragment.this.childType = childType;
                RewardFragment.this.payStatus = payStatus;
                refreshData();
            }
        });
        // First load of the list.
        refreshData();
    }

    @Override
    protected void initListeners() {

        ll_search_bar.setOnClickListener(this);
        filterIV.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_bar:
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.SEARCH_TYPE, AppKeyManager.SEARCH_TYPE_REWARD);
                // The search screen returns its keyword under request 1001.
                jumpActivityForResult(1001, SearchActivity.class, bundle);
                break;
            case R.id.iv_filter:
                myRewardListFilterDialog.showOrDismiss();
                break;

        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The keyword goes into tv_keyword, which getData reads on every request.
                    String keyword = data.getStringExtra(AppKeyManager.EXTRA_KEYWORD);
                    tv_keyword.setText(keyword);
                    refreshData();
                    break;

                case 1007:
                    refreshData();
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows the spinner and restarts from page 1 with isLastPage cleared; without clearing it
     * getData would skip the request.
     */
    public void refreshData() {
        refreshLayout.setRefreshing(true);
        pageindex = 1;
        isLastPage = false;
        getData();


    }

    private View notDataView;
    private View errorView;

    private void getData() {
        // After a short page no request is sent; the spinner stops and load-more is closed.
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
            adapter.loadMoreEnd();
        } else {
            String keyword = tv_keyword.getText().toString().trim();
            final int requestPage = pageindex;

            Api.findRewardList(getActivity(), 1, keyword, rewardAmountMin, rewardAmountMax,
                    type, childType, payStatus, 0, pageindex, new HttpListener<ServiceResult>() {
                        @Override
                        public void onSucceed(ServiceResult serviceResult) {
                            // A response whose page no longer matches pageindex is dropped, e.g. a
                            // page-3 load-more still in flight when refreshData resets pageindex
                            // to 1.
                            if (requestPage != pageindex) {
                                return;
                            }
                            refreshLayout.setRefreshing(false);
                            RewardEntity result = (RewardEntity) serviceResult;
                            List<Reward> list = result.getList();

                            if (pageindex == 1) {
                                // An empty first page shows notDataView and returns before the
                                // page-size check.
                                if (list.size() == 0) {
                                    adapter.setNewData(new ArrayList<>());
                                    adapter.setEmptyView(notDataView);
                                    return;
                                } else {
                                    adapter.setNewData(list);
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }

                            // Example: 45 rewards come as pages of 20, 20 and 5; the first two
                            // move pageindex to 2 and then 3, and the 5-item page sets isLastPage.
                            if (list.size() < 20) {
                                isLastPage = true;
                                adapter.loadMoreEnd();
                            } else {
                                pageindex++;
                            }

                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            refreshLayout.setRefreshing(false);
                            // errorView becomes the empty view and tapping it reloads from page 1;
                            // load-more is marked failed only past the first page.
                            adapter.setEmptyView(errorView);
                            if (pageindex > 1) {
                                adapter.loadMoreFail();
                            }
                        }
                    }, RewardEntity.class);
        }
    }


    @Override
    protected int getContentView() {

        return R.layout.fragment_reward;
    }
}
