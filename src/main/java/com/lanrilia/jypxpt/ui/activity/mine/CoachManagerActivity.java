/*
 * Lists the coaches a manager can maintain, filtered by the name and title typed into an inline
 * filter panel. Every refresh path calls queryList: the first display, pull-to-refresh, the
 * panel's startSearch callback and the bus events named for coach creation and status changes.
 * queryList reads the current filter text and replaces the adapter's items. Tapping a row opens
 * CoachDetailActivity with editing allowed, and the create button opens CreateCoachActivity.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.CoachManagerListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.entity.CoachListResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.CoachManagerFilterDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoachManagerActivity extends BaseActivity implements CoachManagerListRVAdapter.RVItemEventListener, CoachManagerFilterDialog.CoachManagerFilterListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_filter)
    ImageView filterIV;

    @BindView(R.id.dialog_coach_manager_filter)
    CoachManagerFilterDialog filterDialog;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.btn_create_coach)
    Button createCoachBtn;

    private CoachManagerListRVAdapter rvAdapter;

    /**
     * Both events turn on the spinner explicitly, because SwipeRefreshLayout shows it by itself
     * only for a user's pull gesture, not for a reload started in code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("EVENT_CREATE_COACH_SUCESS".equals(event) || "EVENT_COACH_STATUS_SUCCESS".equals(event)) {
            swipeRefreshLayout.setRefreshing(true);
            queryList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("教练管理");
        // Registered here and unregistered in onDestroy. Events that arrive in between reload the
        // list.
        EventBus.getDefault().register(this);

        filterDialog.setFilterListener(this);

        rvAdapter = new CoachManagerListRVAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rvAdapter);

        filterIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter panel. A search started from the panel comes back through
                // startSearch.
                filterDialog.showOrDismiss();
            }
        });

        createCoachBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoachManagerActivity.this, CreateCoachActivity.class);
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryList();
            }
        });
        // The spinner is turned on by hand for the first load. queryList's callbacks turn it off
        // on both success and failure.
        swipeRefreshLayout.setRefreshing(true);
        queryList();
    }

    @Override
    public void startSearch() {
        swipeRefreshLayout.setRefreshing(true);
        queryList();
    }

    private void queryList() {
        // Filter text is read at call time from the panel's edit fields, so empty fields send
        // empty strings rather than null.
        Api_2.queryCoachManagerList(this, filterDialog.getNameEdit().getText().toString(), filterDialog.getTitleEdit().getText().toString(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response != null) {
                    List<CoachItem> list = ((CoachListResult) response).getList();
                    rvAdapter.setItems(list);
                    rvAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String err) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, CoachListResult.class);
    }

    @Override
    public void itemClick(String id) {
        Intent intent=new Intent(this,CoachDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("canEdit",true);
        startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_coach_manager;
    }

    @Override
    protected void initListeners() {

    }
}
