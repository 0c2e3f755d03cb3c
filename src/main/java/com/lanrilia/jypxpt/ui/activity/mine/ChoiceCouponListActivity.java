/*
 * Shows the coupons available for one course, lets the user pick one and returns the choice to the
 * caller as JSON. initView reads the order amount and the course id from the launching intent,
 * hands the amount to the adapter and starts the first query. Each query replaces the adapter's
 * whole list. When the adapter asks to claim a coupon through getCoupon, the claim goes to the
 * server and the list is then queried again, so the claimed state always comes from a fresh server
 * response rather than local edits.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.ChoiceCouponListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CourseCouponItem;
import com.lanrilia.jypxpt.entity.CourseCouponsResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCouponListActivity extends BaseActivity implements ChoiceCouponListRVAdapter.RVItemEventListener{
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button confirmBtn;

    private ChoiceCouponListRVAdapter rvAdapter;

    /**
     * Order amount from the intent extra "amount". It defaults to 0 when the caller passes none
     * and is given to the adapter before any items arrive.
     */
    private double amount;

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("选择优惠券");

        amount=getIntent().getDoubleExtra("amount",0);

        rvAdapter = new ChoiceCouponListRVAdapter(this, this);
        rvAdapter.setAmount(amount);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rvAdapter);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // RESULT_OK is sent even when nothing is selected. In that case the returned
                // intent simply carries no "item" extra.
                if (null!=rvAdapter.getSelectItem()){
                    intent.putExtra("item",new Gson().toJson(rvAdapter.getSelectItem()));
                }
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        queryList();
    }

    private void queryList() {
        Api_2.queryCourseCouponList(this, getIntent().getStringExtra("courseId"), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {
                if (response!=null){
                    // The cast holds because CourseCouponsResult.class is passed below as the
                    // parse type. A null list is swapped for an empty one, so the adapter always
                    // receives a non-null list.
                    CourseCouponsResult couponsResult=(CourseCouponsResult)response;
                    List<CourseCouponItem> list=couponsResult.getList();
                    if (list==null){
                        list=new ArrayList<>();
                    }
                    rvAdapter.setItems(list);
                    rvAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String err) {

            }
        },CourseCouponsResult.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choice_coupon_list;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void getCoupon(String couponId) {
        obtain(couponId);
    }

    /**
     * On success the whole list is reloaded, so the adapter shows server state after the claim. On
     * failure the server's message is shown as a toast and the list is left unchanged.
     */
    private void obtain(String couponId) {
        Api_2.obtainCoupon(this, couponId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {
                queryList();
            }

            @Override
            public void onFailed(String err) {
                toast(err);
            }
        },ServiceResult.class);
    }
}
