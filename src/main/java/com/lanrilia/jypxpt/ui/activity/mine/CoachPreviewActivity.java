/*
 * Shows one course's cover, name, introduction and a marker of whether it has a coach, then lists
 * the coaches tied to that course. initView reads the Course from the launching intent's extras
 * and fills the header views. It then attaches an adapter to the RecyclerView and asks
 * Api.findCoachByCoachIds for the coaches; on success the adapter is refilled. Tapping a coach row
 * reaches itemClick, which opens CoachDetailActivity with that coach's id.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.CoachManagerListRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.OrgCoachsResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

public class CoachPreviewActivity extends BaseActivity implements CoachManagerListRVAdapter.RVItemEventListener {

    @BindView(R.id.list_data)
    RecyclerView recyclerView;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_has_coach)
    TextView tv_has_coach;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;

    private CoachManagerListRVAdapter rvAdapter;

    /**
     * The course passed in under AppKeyManager.EXTRA_ENTITY; its coach ids are what the list
     * request sends.
     */
    private com.lanrilia.jypxpt.entity.bean.Course entity;

    @Override
    protected int getContentView() {
        return R.layout.activity_coach_preview;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("教练预览");

        Bundle bundle = getIntent().getExtras();
        entity = (Course) bundle.getSerializable(AppKeyManager.EXTRA_ENTITY);
        GlideApp.with(self).load(entity.getCoverPic()).centerCrop().into(iv_photo);
        tv_name.setText(entity.getName());
        tv_introduce.setText(entity.getIntroduce());

        // Only a value of exactly 1 shows the marker; 0 or any other value removes it from the
        // layout with GONE.
        if (entity.getHasCoach() == 1) {
            tv_has_coach.setVisibility(View.VISIBLE);
        }else {
            tv_has_coach.setVisibility(View.GONE);
        }

        rvAdapter = new CoachManagerListRVAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rvAdapter);
        Api.findCoachByCoachIds(self, entity.getCoachIds(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (null!=result){
                    // OrgCoachsResult.class is the type handed to the request below, which is why
                    // the result is cast to it. A null coach list leaves the current rows as they
                    // were.
                    OrgCoachsResult orgCoachsResult= (OrgCoachsResult) result;
                    if (null!=orgCoachsResult.getCoachlist()){
                        rvAdapter.setItems(orgCoachsResult.getCoachlist());
                        rvAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(String errmsg) {

            }
        },OrgCoachsResult.class);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void itemClick(String id) {
        Intent intent = new Intent(this, CoachDetailActivity.class);
        // The extra key here is the literal "id", not an AppKeyManager constant, so
        // CoachDetailActivity has to read that same string.
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
