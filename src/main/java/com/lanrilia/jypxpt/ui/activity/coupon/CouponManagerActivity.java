/*
 * Lists the user's coupons, filtered by a CouponManagerFilterDialog, and opens the detail or
 * creation screens from the list. queryList reads the dialog's name, amount range and two status
 * check boxes, sends them through Api_2.queryUserCouponList and replaces the adapter's items with
 * the result. It runs on first display, on swipe-to-refresh, when the dialog calls startSearch,
 * and when EventBus delivers the status-update tag that CouponDetailActivity posts. Every trigger
 * except the swipe gesture turns the refresh spinner on first, and both success and failure turn
 * it off.
 */
package com.lanrilia.jypxpt.ui.activity.coupon;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.CouponManagerListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CouponItem;
import com.lanrilia.jypxpt.entity.CouponManagerListResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.CouponManagerFilterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠券管理页面
 */
public class CouponManagerActivity extends BaseActivity implements CouponManagerListRVAdapter.RVItemEventListener,
        CouponManagerFilterDialog.CouponManagerFilterListener {

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list) RecyclerView recyclerView;
    @BindView(R.id.btn_add)Button addBtn;
    @BindView(R.id.filter_dialog) CouponManagerFilterDialog filterDialog;
    @BindView(R.id.iv_filter) ImageView filterIV;

    private CouponManagerListRVAdapter rvAdapter;

    /**
     * Registered from initView to onDestroy; any String on the bus arrives here, but only the
     * coupon status-update tag reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String tag) {//必须要有一个参数
        if ("EVENT_COUPON_STATUS_UPDATE_SUCESS".equals(tag)){
            swipeRefreshLayout.setRefreshing(true);
            queryList();
        }
    }

    @Override
    protected void initView(){

        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("优惠券管理");
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryList();
            }
        });

        filterIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.showOrDismiss();
            }
        });

        // The dialog reports a finished filter choice by calling startSearch on this activity.
        filterDialog.setFilterListener(this);

        // The activity is passed as the item listener, so taps on rows come back to itemClick.
        rvAdapter = new CouponManagerListRVAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rvAdapter);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras here, unlike the edit path in CouponDetailActivity, so
                // CreateCouponActivity gets neither an "isEdit" flag nor coupon JSON.
                Intent intent = new Intent(CouponManagerActivity.this,CreateCouponActivity.class);
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setRefreshing(true);
        queryList();
    }

    @Override
    public void startSearch() {
        swipeRefreshLayout.setRefreshing(true);
        queryList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon_manager;
    }

    @Override
    protected void initListeners() {

    }


    private void queryList(){

        // Only the up box checked gives "2" and only the down box gives "1"; both checked or
        // neither send an empty string.
        String status = "";
        if(filterDialog.getUpCB().isChecked() && !filterDialog.getDownCB().isChecked()){//上架
            status = "2";
        }else if (!filterDialog.getUpCB().isChecked() && filterDialog.getDownCB().isChecked()){//下架
            status = "1";
        }
        // Name and amount bounds go as raw edit-text strings, possibly empty, with no parsing or
        // range check here.
        Api_2.queryUserCouponList(this,
                filterDialog.getNameEdit().getText().toString(),
                filterDialog.getMinAmountEdit().getText().toString(),
                filterDialog.getMaxAmountEdit().getText().toString(),
                status,
                new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {

                        swipeRefreshLayout.setRefreshing(false);

                        if (result != null) {
                            CouponManagerListResult res = (CouponManagerListResult) result;
                            List<CouponItem> items = res.getList();
                            // A null list becomes an empty one so the adapter clears its rows; a
                            // null result skips this and leaves the old rows shown.
                            if (items == null) {
                                items = new ArrayList<>();
                            }
                            rvAdapter.setItems(items);
                            rvAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailed(String failedMsg) {
                        // A failure only stops the spinner, and the list keeps its previous rows.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, CouponManagerListResult.class);
    }


    @Override
    public void itemClick(CouponItem item) {
        Intent intent = new Intent(this,CouponDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("isEdit", true);
        startActivity(intent);
    }
}
