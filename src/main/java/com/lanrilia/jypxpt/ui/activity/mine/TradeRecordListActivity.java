/*
 * Shows the account's transaction list and reloads it from the server whenever the user pulls to
 * refresh or confirms a search in the filter dialog. refreshList is the single loading path. It
 * reads the dialog's checkboxes and date fields, turns them into comma-separated code strings,
 * calls Api_2.queryAccountDealList, and on success replaces the adapter's items. The refresh
 * spinner is switched on before each programmatic load and off in both callbacks.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.TradeRecordListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TradeRecordListResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.MyAccountFilterDialog;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordListActivity extends BaseActivity implements MyAccountFilterDialog.MyAccountFilterDialogListener {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_filter)
    ImageView filterIV;
    @BindView(R.id.filter_dialog)
    MyAccountFilterDialog filterDialog;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private TradeRecordListRVAdapter rvAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_trade_record_list;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("交易明细");
        filterDialog.setListener(this);

        // Starts with no items. Rows appear only after the first successful response hands a list
        // to setItems.
        rvAdapter = new TradeRecordListRVAdapter(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rvAdapter);

        filterIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.showOrDismiss();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        // Calling setRefreshing(true) only shows the spinner and does not fire onRefresh, so the
        // first load is started explicitly on the next line.
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Pay types go out as codes 1 and 2. With only the buy-course box checked the joined string is
     * "1", with both it is "1,2", and with neither nothing is added and the string is empty.
     */
    private void refreshList() {
        // 支付类型：1购课 2线上
        List<String> tradeTimeList = new ArrayList<>();
        if (filterDialog.getPayTypeBuyCourse().isChecked()) {
            tradeTimeList.add("1");
        }
        if (filterDialog.getPayTypeXS().isChecked()) {
            tradeTimeList.add("2");
        }
        String tradeTime = TextUtils.join(",", tradeTimeList.toArray());


        // 交易类型：1支出 2收益 3提现
        List<String> dealTypeList = new ArrayList<>();
        if (filterDialog.getTradeTypeZC().isChecked()) {
            dealTypeList.add("1");
        }
        if (filterDialog.getTradeTypeSY().isChecked()) {
            dealTypeList.add("2");
        }
        if (filterDialog.getTradeTypeTX().isChecked()) {
            dealTypeList.add("3");
        }
        // Trade types are joined the same way, so expense and withdrawal checked gives "1,3".
        String dealType = TextUtils.join(",", dealTypeList.toArray());


        // Dates are passed as the text currently shown in the dialog, without parsing or checking.
        String startDate = filterDialog.getStartDateTV().getText().toString();
        String endDate = filterDialog.getEndDateTV().getText().toString();
        Api_2.queryAccountDealList(this, tradeTime, dealType, startDate, endDate, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                // In both callbacks the spinner is stopped before any result handling, so it does
                // not stay on after a reply.
                swipeRefreshLayout.setRefreshing(false);
                if (serviceResult != null) {
                    // The cast assumes the response object is a TradeRecordListResult, the class
                    // passed as the last argument of the request. A null response leaves the
                    // current rows unchanged.
                    TradeRecordListResult result = (TradeRecordListResult) serviceResult;
                    List<TradeRecordListResult.TradeRecordItem> list = result.getList();
                    if(null == list) {
                        // A missing list is replaced by an empty one, so the previous rows are
                        // cleared rather than kept.
                        list = new ArrayList<>();
                    }
                    rvAdapter.setItems(list);
                    rvAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                toast(msg);
            }
        }, TradeRecordListResult.class);
    }

    @Override
    public void startFilterSearch() {
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }
}
