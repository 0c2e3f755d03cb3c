/*
 * Shows the user's collected rewards as a paged list with pull-to-refresh, a keyword taken from
 * the search screen, and amount, type and status filters from an embedded filter panel. Every
 * entry point funnels into refreshData, which resets paging and bumps refreshSeq; getData then
 * requests the current page with the stored keyword and filters. Replies carrying an old sequence
 * number are dropped. The adapter's load-more callback calls getData directly to fetch the next
 * page, and returning from search or detail with RESULT_OK reloads from page 1.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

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
import com.lanrilia.jypxpt.common.base.BaseActivity;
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

public class MyCollectionRewardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_search_bar)
    LinearLayout ll_search_bar;
    @BindView(R.id.iv_filter)
    ImageView filterIV;
    /**
     * 关键词
     */
    @BindView(R.id.tv_keyword)
    TextView tv_keyword;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.dialog_my_reward_filter)
    MyRewardListFilterDialog myRewardListFilterDialog;
    @BindView(R.id.layout_name)
    LinearLayout layout_name;

    /**
     * Next page to request; it advances only after a page of 20 or more arrives, so a failed load
     * retries the same page.
     */
    private int pageindex = 1;
    /**
     * Set once a page shorter than 20 arrives; getData then ends load-more without sending a
     * request until refreshData clears it.
     */
    private boolean isLastPage = false;
    /**
     * Bumped by each refreshData so that replies to superseded requests are ignored.
     */
    private int refreshSeq = 0;
    private RewardAdapter adapter;
    //无数据
    private View notDataView;
    //出错
    private View errorView;

    /**
     * These filter values are set only by the filter panel's onSearch and are sent with every
     * request; payStatus starts at -1 and the others at 0.
     */
    private int rewardAmountMin;
    private int rewardAmountMax;
    private int type;
    private int childType;
    private int payStatus = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collection_reward;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(self, R.color.white);

        // The name row of this layout is hidden on this screen.
        layout_name.setVisibility(View.GONE);

        list_data.setLayoutManager(new LinearLayoutManager(self));

        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        //没有数据显示的view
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
        adapter = new RewardAdapter(self);
        // Load-more calls getData directly, with no reset of page or sequence, so it continues
        // from pageindex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, list_data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked Reward's id goes to the detail screen under request code 1007, and a
                // RESULT_OK return from there triggers a reload.
                Reward reward = (Reward) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, reward.getId());
                jumpActivityForResult(1007, RewardDetailActivity.class, bundle);
            }
        });
        list_data.setAdapter(adapter);

        myRewardListFilterDialog.setOnListener(new MyRewardListFilterDialog.ResultListener() {
            @Override
            public void onSearch(String keyword, int rewardAmountMin, int rewardAmountMax, int type, int childType, int payStatus) {
                //筛选列表
                MyCollectionRewardActivity.this.rewardAmountMin = rewardAmountMin;
                MyCollectionRewardActivity.this.rewardAmountMax = rewardAmountMax;
                MyCollectionRewardActivity.this.type = type;
                MyCollectionRewardActivity.this.childType = childType;
                MyCollectionRewardActivity.this.payStatus = payStatus;
                refreshData();
            }
        });

        refreshData();
    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(this);
        ll_search_bar.setOnClickListener(this);
        filterIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //跳到搜索页面
            case R.id.ll_search_bar:
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.SEARCH_TYPE, AppKeyManager.SEARCH_TYPE_COLLECT_REWARD);
                // The result of the search screen comes back in onActivityResult under request
                // code 1001.
                jumpActivityForResult(1001, SearchActivity.class, bundle);
                break;

            //显隐筛选布局
            case R.id.iv_filter:
                myRewardListFilterDialog.showOrDismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled return leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    //搜索之后回调
                    String keyword = data.getStringExtra(AppKeyManager.EXTRA_KEYWORD);
                    tv_keyword.setText(keyword);
                    refreshData();
                    break;
                case 1007:
                    //从详情页返回
                    refreshData();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新列表数据
     */
    public void refreshData() {
        // Order matters: refreshSeq and the reset paging state must be in place before getData
        // captures the sequence and reads pageindex and isLastPage.
        refreshLayout.setRefreshing(true);
        refreshSeq++;
        pageindex = 1;
        isLastPage = false;
        getData();
    }

    private void getData() {
        // Once the last page is known, a load-more request only stops the spinner and marks the
        // end.
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
            adapter.loadMoreEnd();
            return;
        }
        String keyword = tv_keyword.getText().toString().trim();
        // Captured so the callbacks can tell whether a newer refresh started in the meantime.
        final int requestSeq = refreshSeq;
        Api.findRewardList(self,
                1,
                keyword,
                rewardAmountMin,
                rewardAmountMax,
                type,
                childType,
                payStatus,
                1,
                pageindex,
                new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult response) {
                        if (requestSeq != refreshSeq) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);


                        List<Reward> list = ((RewardEntity) response).getList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        if (pageindex == 1) {
                            // An empty first page clears the list, shows the empty view and
                            // returns before the last-page check, so isLastPage stays false.
                            if (list.size() == 0) {
                                adapter.setNewData(new ArrayList<>());
                                adapter.setEmptyView(notDataView);
                                return;
                            }
                            adapter.setNewData(list);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                        // Example: 20 items move pageindex from 1 to 2 for the next load-more,
                        // while 13 items set isLastPage and end load-more.
                        if (list.size() < 20) {
                            isLastPage = true;
                            adapter.loadMoreEnd();
                        } else {
                            pageindex++;
                        }
                    }

                    @Override
                    public void onFailed(String e) {
                        if (requestSeq != refreshSeq) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // A failed first page has no load-more in progress; a later page marks
                        // load-more as failed, and pageindex stays unchanged so a retry repeats
                        // that page.
                        if (pageindex > 1) {
                            adapter.loadMoreFail();
                        }
                        adapter.setEmptyView(errorView);
                    }
                }, RewardEntity.class);
    }
}
