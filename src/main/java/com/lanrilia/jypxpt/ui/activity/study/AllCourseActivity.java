/*
 * Shows an organization header above a course list that loads one page at a time through the
 * adapter's load-more callback. The "TYPE" extra picks both the bar title and the typeId/dirType
 * pair sent with every course request. The int "orgId" extra serves both the course request and
 * the header request. refreshData resets paging and loads page 1, and each load-more event calls
 * getData again, which keeps its position in pageindex and isLastPage. A successful header request
 * fills user, which the address click needs for the map; a failed one closes the screen.
 */
package com.lanrilia.jypxpt.ui.activity.study;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.AllCourseAdapter;
import com.lanrilia.jypxpt.adapter.CoachManagerListRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.AllCourseEntity;
import com.lanrilia.jypxpt.entity.OrgDetailEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.entity.vo.OrgDetailVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.MapActivity;
import com.lanrilia.jypxpt.ui.activity.mine.CourseDetailActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists an organization's courses (TYPE 0), group-buy courses (TYPE 1) or sparring sessions (TYPE 2), paged through
 * the adapter's load-more, under the organization header.
 */
public class AllCourseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.list_data)
    RecyclerView list_data;
    private CoachManagerListRVAdapter rvAdapter;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ratingbar)
    AppCompatRatingBar ratingbar;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * Stays null until the header request succeeds. onClick checks it before reading the
     * coordinates.
     */
    private User user;


    /**
     * The page to request next. It advances only after a full page arrives, so a failed request
     * needs no rollback.
     */
    private int pageindex = 1;

    private AllCourseAdapter adapter;
    private int orgId;
    /**
     * Set once a short page arrives. After that getData ends load-more without a request, until
     * refreshData clears the flag.
     */
    private boolean isLastPage = false;
    private int type = 1;//2全部陪练，其他全部课程

    @Override
    protected int getContentView() {
        return R.layout.activity_all_course;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        // getExtras() is dereferenced directly, so the intent must carry extras. getInt returns 0
        // when "TYPE" is absent, which gives the course title and the default request pair.
        type = getIntent().getExtras().getInt("TYPE");
        if (type != 2) {
            setBarTitle("全部课程");
        } else {
            setBarTitle("全部陪练");
        }

        // Read as an int extra here, while AllCoachActivity reads "orgId" as a string.
        orgId = getIntent().getExtras().getInt("orgId");

        Log.e("______66______", "onLoadMoreRequested: ___________6666________+=");
        list_data.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllCourseAdapter(self);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data. Every item opens the detail screen
                // with DETAILTYPE 1, whatever the TYPE.
                Course item = (Course) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, item.getId());
                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
                jumpActivity(CourseDetailActivity.class, bundle);
            }
        });

        Log.e("______66______", "onLoadMoreRequested: ___________9999________+=");
        // Load-more calls getData without resetting anything, so it continues from the current
        // pageindex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, list_data);
        list_data.setAdapter(adapter);
        refreshData();
        queryOrgDetailInfo();
    }

    @Override
    protected void initListeners() {
        tv_address.setOnClickListener(this);
    }

    public void refreshData() {
        pageindex = 1;
        isLastPage = false;
        getData();
    }

    private void getData() {
        // No request is sent: the adapter is only told that there is no more data.
        if (isLastPage) {
            adapter.loadMoreEnd();
            return;
        }

        // These defaults apply to any type other than 1 or 2. For example, TYPE 0 sends typeId 2
        // with dirType 1, TYPE 1 sends 1/1 and TYPE 2 sends 2/2.
        int typeId = 2;
        int dirType = 1;
        switch (type) {
            case 1:
                typeId = 1;
                dirType = 1;
                break;
            case 2:
                typeId = 2;
                dirType = 2;
                break;
        }


        Api.findCourseByOrgId(self, orgId, -1, 0, pageindex, typeId, dirType, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                AllCourseEntity lst = (AllCourseEntity) result;
                List<Course> courselist = lst.getCourselist();
                Log.e("______________", "onSucceed:_________==== " + courselist.size());
                // Page 1, including page 1 after refreshData, replaces the adapter data. Later
                // pages are appended.
                if (pageindex == 1) {
                    if (courselist.size() == 0) {
                        // A new empty list clears any earlier rows. Load-more is then closed by
                        // loadMoreEnd below, because 0 is less than 20.
                        adapter.setNewData(new ArrayList<Course>());
                    } else {

                        adapter.setNewData(courselist);
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.addData(courselist);
                    adapter.loadMoreComplete();
                }
                // Assumes pages of 20. Page 1 returning 20 items moves pageindex to 2. Page 2
                // returning 5 items appends them, sets isLastPage and ends load-more. A final page
                // of exactly 20 costs one more request that returns nothing.
                if (courselist.size() < 20) {

                    isLastPage = true;
                    adapter.loadMoreEnd();
                } else {
                    pageindex++;
                }
            }

            @Override
            public void onFailed(String msg) {
                toast(msg);
                // Marks load-more as failed so it can be retried. Since pageindex was not
                // advanced, the retry asks for the same page.
                adapter.loadMoreFail();
            }
        }, AllCourseEntity.class);
    }

    private void queryOrgDetailInfo() {
        Api.findOrgDetail(self, orgId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                OrgDetailEntity entity = (OrgDetailEntity) result;
                OrgDetailVo detail = entity.getOrgDetailVo();
                user = detail.getOrgDetail();
                GlideApp.with((Activity) self).load(user.getHeadPic()).centerCrop().into(iv_pic);
                ratingbar.setRating(user.getCommentScore());
                tv_name.setText(user.getName());
                tv_address.setText(user.getAddress());
            }

            @Override
            public void onFailed(String msg) {
                toast(msg);
                // A failed header request closes the screen instead of leaving the header blank.
                finish();
            }
        }, OrgDetailEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                // The header has not loaded yet, so the tap does not open the map.
                if (user == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putDouble(AppKeyManager.EXTRA_LAT, user.getLat());
                bundle.putDouble(AppKeyManager.EXTRA_LNG, user.getLng());
                jumpActivity(MapActivity.class, bundle);
                break;
        }
    }
}
