/*
 * Shows an order list with pull-to-refresh and a footer for loading more pages. The list can be
 * filtered by order number, user info, course name and a date range entered in a filter panel.
 * refreshList resets to page 1. queryList reads the filter fields each time it runs, so footer
 * pages use whatever the panel holds at that moment. Each response carries a sequence number, and
 * only the newest request may update the list or the refresh spinner. Tapping an order opens its
 * detail screen with the order id.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.MyOrderListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.OrderItem;
import com.lanrilia.jypxpt.entity.OrderListResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.MyOrderListFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseActivity implements MyOrderListRVAdapter.RVItemEventListener,OnFooterViewClickListener{

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.iv_filter)
    ImageView filterIV;

    @BindView(R.id.filter_dialog)
    MyOrderListFilterDialog filterDialog;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyOrderListRVAdapter rvAdapter;

    /**
     * Current one-based page; the success callback appends when it is above 1 and replaces the
     * list otherwise.
     */
    private int pageIndex = 1;
    /**
     * Raised for each request; callbacks whose captured value no longer matches are ignored.
     */
    private int requestSeq = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("订单列表");
        rvAdapter = new MyOrderListRVAdapter(this,this);
        rvAdapter.setOnFooterViewClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rvAdapter);
        filterIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.showOrDismiss();
            }
        });
        filterDialog.setListener(new MyOrderListFilterDialog.MyOrderListFilterDialogListener() {
            @Override
            public void startFilterSearch() {
                // setRefreshing only shows the spinner and does not fire the onRefresh listener,
                // so the list is reloaded explicitly.
                swipeRefreshLayout.setRefreshing(true);
                refreshList();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        // Same pairing for the first load: show the spinner by hand, then query.
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    private void refreshList(){
        // Reset to page 1 so the success callback replaces the list instead of appending to it.
        this.pageIndex = 1;
        queryList();
    }

    private void queryList(){
        final int seq = ++requestSeq;
        // Sends the raw text of the panel's fields as filter values and the page number as a
        // string.
        Api_2.queryOrderList(self,
                filterDialog.getOrderNumEdit().getText().toString(),
                filterDialog.getUserInfoEdit().getText().toString(),
                filterDialog.getCourseNameEdit().getText().toString(),
                filterDialog.getStartDateTV().getText().toString(),
                filterDialog.getEndDateTV().getText().toString(),
                pageIndex+"",
                new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (seq != requestSeq) {
                    return;
                }
                // Only the newest request gets past the check above, so only it stops the spinner.
                swipeRefreshLayout.setRefreshing(false);
                if(result != null){
                    OrderListResult orderListResult = (OrderListResult)result;
                    List<OrderItem> list = orderListResult.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (pageIndex > 1) {
                        rvAdapter.getItems().addAll(list);
                    } else {
                        rvAdapter.setItems(list);
                    }
                    // Exactly 20 items offers the footer. For example, 20 items on page 1 show it;
                    // a click loads page 2, and 12 items there hide it.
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
                if (seq != requestSeq) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                rvAdapter.finishLoad();
                // Undoes the footer click's increment so the same page is requested next time.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                toast(message);

            }
        }, OrderListResult.class);
    }

    @Override
    public void itemClick(String orderId) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // The "orderId" extra carries the order id to OrderDetailActivity.
        intent.putExtra("orderId",orderId);
        startActivity(intent);
    }

    @Override
    public void onFooterViewClick(RecyclerView.Adapter adapter) {
        // Moves forward before queryList so the next page is requested; onFailed moves it back if
        // that load fails.
        pageIndex ++;
        queryList();
    }
}
