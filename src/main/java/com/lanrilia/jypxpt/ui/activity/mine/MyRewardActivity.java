/*
 * Pages a reward list from Api.findRewardList into a RecyclerView, with three tabs choosing the
 * query type and a filter dialog supplying the other criteria. Every reload goes through
 * refreshData, which resets paging to page 1 and bumps refreshSeq before calling getData. Reloads
 * come from a tab change, a swipe, a tap on the empty or error view, a filter search, onResume and
 * a successful publish. Load-more calls getData directly to fetch the next page with the same
 * criteria. getData's callbacks compare their captured sequence number with refreshSeq, so only
 * the newest reload and the pages after it update the list.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.lanrilia.jypxpt.ui.activity.reward.PublishRewardActivity;
import com.lanrilia.jypxpt.ui.activity.reward.RewardDetailActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.MyRewardListFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private String theme;
    /**
     * Next page to request; refreshData sets it to 1, and it advances only after a full page
     * arrives, so a failed load-more retries the same page.
     */
    private int pageindex=1;
    /**
     * Set when a page shorter than 20 items arrives; getData then returns without a request until
     * refreshData clears it.
     */
    private boolean  isLastPage=false;
    /**
     * Counts reloads from page 1, so replies to requests sent before the latest reload are ignored.
     */
    private int refreshSeq;
    private RewardAdapter adapter;
    //悬赏金额最小值
    private int rewardAmountMin ;
    //悬赏金额最大值
    private int rewardAmountMax ;
    /**
     * Category criteria from the filter dialog; like the amount bounds they are 0 until its first
     * search, while theme stays null.
     */
    private int type;
    private int childType ;
    //查询类型，由选中的标签页决定
    private int serarchType=2;
    //支付状态，-1 表示不限
    private int payStatus=-1;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.btn_more)
    Button btn_more;
    @BindView(R.id.dialog_my_reward_filter)
    MyRewardListFilterDialog myRewardListFilterDialog;
    private View notDataView;
    private View errorView;
    @Override
    protected int getContentView() {
        return R.layout.activity_my_reward;
    }
    @BindView(R.id.ll_publish)
    LinearLayout ll_publish;
    @BindView(R.id.iv_filter)
    ImageView filterIV;
    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this,R.color.white);
        setBarTitle("我的悬赏");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab sets the query type, passes it to the adapter and reloads from page 1;
                // btn_more is shown only on the tab at position 1.
                switch (tab.getPosition()){
                    case 0:
                        serarchType = 2;
                        adapter.setType(serarchType);
                        refreshData();
                        btn_more.setVisibility(View.GONE);
                        break;
                    case 1:
                        serarchType = 3;
                        adapter.setType(serarchType);
                        refreshData();
                        btn_more.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        serarchType = 4;
                        adapter.setType(serarchType);
                        refreshData();
                        btn_more.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        list_data.setLayoutManager(new LinearLayoutManager(self));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Both views are inflated against the list's parent without attaching, so the adapter can
        // show them in place of rows; tapping either one reloads.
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
        adapter = new RewardAdapter(self );
        // Load-more skips refreshData, so pageindex and refreshSeq are kept and the next page is
        // fetched with the current criteria.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        },list_data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Reward reward =(Reward)adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, reward.getId());
                jumpActivity(RewardDetailActivity.class,bundle);
            }
        });
        list_data.setAdapter(adapter);
        myRewardListFilterDialog.setOnListener(new MyRewardListFilterDialog.ResultListener() {
            @Override
            public void onSearch(String theme, int rewardAmountMin, int rewardAmountMax, int type, int childType, int payStatus) {
                // All six criteria are stored before reloading because every later request,
                // including load-more pages, reads them from these fields.
                MyRewardActivity.this.theme = theme;
                MyRewardActivity.this.rewardAmountMin = rewardAmountMin;
                MyRewardActivity.this.rewardAmountMax = rewardAmountMax;
                MyRewardActivity.this.type = type;
                MyRewardActivity.this.childType = childType;
                MyRewardActivity.this.payStatus = payStatus;
                refreshData();
            }
        });
        // The adapter must already exist here, because selecting the third tab fires
        // onTabSelected, which calls adapter.setType and reloads; onResume then reloads again, and
        // refreshSeq drops the first reply.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            if (bundle.getBoolean(AppKeyManager.EXTRA_MY_REWARD)){
                TabLayout.Tab tabAt = tabLayout.getTabAt(2);
                if (tabAt != null && !tabAt.isSelected())
                    tabAt.select();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void initListeners() {
        ll_publish.setOnClickListener(this);
        filterIV.setOnClickListener(this);
        btn_more.setOnClickListener(this);
    }
    /**
     * Paging state is reset before getData so its isLastPage check passes, and refreshSeq is
     * bumped so replies to requests still in flight are discarded.
     */
    public void refreshData(){
        refreshLayout.setRefreshing(true);
        pageindex=1;
        isLastPage=false;
        refreshSeq++;
        getData();
    }
    private void getData(){
        // At the end of the list no request is sent; the spinner stops and load-more is marked
        // ended.
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
            adapter.loadMoreEnd();
            return;
        }
        // Captured per request: a reload while page 3 is loading raises refreshSeq from 1 to 2, so
        // the page-3 reply, holding 1, is dropped instead of being appended to the new list.
        final int seq = refreshSeq;
        Api.findRewardList(self, serarchType, theme, rewardAmountMin, rewardAmountMax, type, childType, payStatus, 0, pageindex, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult data) {
                if (seq != refreshSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                RewardEntity rewardEntity=(RewardEntity)data;
                List<Reward> list=rewardEntity.getList();
                // Page 1 replaces the list; an empty first page shows notDataView and returns
                // before the size check, leaving isLastPage false and pageindex at 1.
                if(pageindex==1){
                    if (list.size() == 0) {
                        adapter.setNewData(new ArrayList<Reward>());
                        adapter.setEmptyView(notDataView);
                        return;
                    }
                    adapter.setNewData(list);
                    adapter.loadMoreComplete();
                }else{
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                }
                // If page 1 returns 20 rows, pageindex moves to 2; if page 2 then returns 7 rows,
                // isLastPage is set and later load-more calls end without a request.
                if (list.size() < 20) {
                    isLastPage = true;
                    adapter.loadMoreEnd();
                } else {
                    pageindex++;
                }
            }

            @Override
            public void onFailed(String error) {
                if (seq != refreshSeq) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // The error view is set on every failure, but the load-more footer is marked
                // failed only for pages after the first.
                adapter.setEmptyView(errorView);
                if (pageindex > 1) {
                    adapter.loadMoreFail();
                }
            }

        }, RewardEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_publish:
                // Request code 1002 is the one onActivityResult checks.
                jumpActivityForResult(1002,PublishRewardActivity.class);
                break;
            case R.id.iv_filter:
                myRewardListFilterDialog.showOrDismiss();
                break;
            case R.id.btn_more:
                // Reachable only from the tab at position 1; it hands RESULT_OK back to the caller
                // and closes.
                setResult(RESULT_OK);
                finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After a successful publish the third tab is shown and reloaded; when select() switches
        // tabs, onTabSelected has already reloaded, so refreshSeq keeps only the last reply.
        if (requestCode == 1002){
            if (resultCode == RESULT_OK) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(2);
                if (tabAt != null){
                    if (tabAt.isSelected()) {
                        refreshData();
                    } else {
                        tabAt.select();
                        refreshData();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
