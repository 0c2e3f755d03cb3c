/*
 * Lists the organizations the user has saved, with pull-to-refresh and empty or error placeholders
 * that retry on tap. getData fetches the whole list in one request through Api.findCollectOrgList.
 * It converts each returned User into a CourseOrgVo so the StudyAdapter also used for saved
 * courses can show it, then replaces the adapter's rows. There is no paging state: the first load,
 * every refresh and every retry call the same getData. Tapping a row opens
 * OrganizationDetailActivity with that row's id.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.StudyAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CollectOrgEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.entity.vo.CourseOrgVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.OrganizationDetailActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectOrgActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_finish)
    ImageView iv_finish;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.list_data)
    RecyclerView list_data;

    private StudyAdapter adapter;

    private View notDataView, errorView;

    @Override
    protected int getContentView() {
        // Shares its layout with the saved-courses screen, which binds the same three view ids.
        return R.layout.activity_collect_course;
    }

    @Override
    protected void initView() {

        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("机构收藏");

        list_data.setLayoutManager(new LinearLayoutManager(self));
        // Unlike the course list, no load-more listener is set here; getData sends no page number.
        adapter = new StudyAdapter(new ArrayList<CourseOrgVo>(), self);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Both placeholders are inflated against the list's parent without being attached; they
        // appear only once the callbacks pass them to setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) list_data.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) list_data.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseOrgVo vo = (CourseOrgVo) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(AppKeyManager.EXTRA_ID, vo.getId());
                jumpActivity(OrganizationDetailActivity.class, bundle);
            }
        });
        list_data.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // The spinner is turned on for every call, including the first load and taps on the
        // placeholders, and both callbacks turn it off.
        refreshLayout.setRefreshing(true);
        Api.findCollectOrgList(self, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                refreshLayout.setRefreshing(false);
                CollectOrgEntity collectOrgEntity = (CollectOrgEntity) serviceResult;
                List<User> list = collectOrgEntity.getList();
                // An empty reply clears the rows and shows the empty view; rows are always
                // replaced, never appended.
                if (list.size() == 0) {
                    adapter.setNewData(new ArrayList<CourseOrgVo>());
                    adapter.setEmptyView(notDataView);
                } else {
                    List<CourseOrgVo> vos = new ArrayList<>();
                    // Copies only the fields the row shows: the head picture becomes the cover,
                    // the name becomes the login name, and the user id becomes the row id that a
                    // tap sends to the detail screen.
                    for (User user : list) {
                        CourseOrgVo vo = new CourseOrgVo();
                        vo.setCoverPic(user.getHeadPic());
                        vo.setLoginName(user.getName());
                        vo.setCommentScore(user.getCommentScore());
                        vo.setDistances(user.getDistances());
                        vo.setAddress(user.getAddress());
                        vo.setType(user.getType());
                        vo.setChildType(user.getChildType());
                        vo.setCourseNum(user.getCourseNum());
                        vo.setId(user.getId());
                        vos.add(vo);
                    }
                    adapter.setNewData(vos);
                    // The whole list is already on screen, so load-more is marked as finished
                    // straight away.
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailed(String errorInfo) {
                refreshLayout.setRefreshing(false);
                // On failure the current rows are left in place; the error view is only set as the
                // adapter's empty view.
                adapter.setEmptyView(errorView);
            }
        }, CollectOrgEntity.class);
    }

    @Override
    protected void initListeners() {
        iv_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }
    }
}
