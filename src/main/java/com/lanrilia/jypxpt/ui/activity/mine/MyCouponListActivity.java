/*
 * Shows the user's coupons as a paged list. initView sets up the adapter and loads page 1. Each
 * footer click moves pageIndex forward and fetches the next page, and the callback either replaces
 * the items or appends to them. The footer is offered only when a page comes back with exactly 20
 * entries. A failed load moves pageIndex back, so the next footer click retries the same page.
 * Tapping a coupon opens its detail screen with the coupon id.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.MyCouponListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.MyCouponItem;
import com.lanrilia.jypxpt.entity.MyCouponsResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.coupon.CouponDetailActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListActivity extends BaseActivity implements MyCouponListRVAdapter.RVItemEventListener,OnFooterViewClickListener{

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    private MyCouponListRVAdapter rvAdapter;

    /**
     * One-based number of the page most recently requested; the success callback also uses it to
     * choose between replacing and appending items.
     */
    private int pageIndex = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_coupon_list;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("我的优惠券");
        rvAdapter = new MyCouponListRVAdapter(this,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter.setOnFooterViewClickListener(this);
        recyclerView.setAdapter(rvAdapter);
        queryList();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onFooterViewClick(RecyclerView.Adapter adapter) {
        // Incremented before the request so queryList asks for the next page; onFailed undoes this
        // if the load fails.
        pageIndex ++;
        queryList();
    }

    private void queryList(){
        // Requests pageIndex with a page size of 20, the same number the success branch checks to
        // decide whether more pages may exist.
        Api_2.queryMyCouponList(this, pageIndex, 20, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if(result != null){
                    MyCouponsResult couponsResult = (MyCouponsResult)result;
                    List<MyCouponItem> list = couponsResult.getList();
                    // A missing list is treated as an empty page, so neither the adapter nor the
                    // size check below receives null.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (pageIndex > 1) {
                        rvAdapter.getItems().addAll(list);
                    } else {
                        rvAdapter.setItems(list);
                    }
                    // A full page means more data may follow. For example, page 1 with 20 items
                    // shows the footer; page 2 returning 5 items is then appended and hides it.
                    if (list.size() == 20) {
                        rvAdapter.setUseFooter(true);
                    } else {
                        rvAdapter.setUseFooter(false);
                    }
                    rvAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String message) {
                toast(message);
                rvAdapter.finishLoad();
                // Page 1 stays at 1. A later page is stepped back so the next footer click
                // requests the page that failed again.
                if (pageIndex > 1) {
                    pageIndex --;
                }

            }
        }, MyCouponsResult.class);
    }

    @Override
    public void couponItemClick(String id) {
        // Passes the coupon id to the detail screen under the "id" extra.
        Intent intent = new Intent(this,CouponDetailActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }
}
