/*
 * Shows an organization header above a paged list of user comments about it. The header is filled
 * from an OrgDetailVo passed in the intent, with no request, and that organization's user id keys
 * every comment request. refreshData resets paging and loads page 1, then the adapter's load-more
 * callback calls getCommentList for each further page, tracked by pageindex and isLastPage. An
 * empty view or an error view is set as the adapter's empty view, and tapping either one calls
 * refreshData. Tapping a comment opens CommentListActivity, and tapping the address opens the map.
 */
package com.lanrilia.jypxpt.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.AllEvaluationAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.OrgCommentEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Comment;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.entity.vo.OrgDetailVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.MapActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.CommentListActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AllEvaluationActivity extends BaseActivity implements View.OnClickListener, AllEvaluationAdapter.ALLItemEventListener {
    @BindView(R.id.list_data)
    RecyclerView list_data;

    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ratingbar)
    AppCompatRatingBar ratingbar;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * The organization's user id, fixed in initView and sent with every comment request.
     */
    private int id;
    /**
     * Must be present in the intent, because initView dereferences it at once. onClick also reads
     * the coordinates from it.
     */
    private OrgDetailVo entity;


    /**
     * The next page to request. It advances only after a full page of 20 arrives, so failures need
     * no rollback.
     */
    private int pageindex = 1;

    private AllEvaluationAdapter adapter;
    /**
     * Set by a short page. Load-more then stops without a request until refreshData clears it.
     */
    private boolean isLastPage = false;
    private View notDataView;
    private View errorView;

    @Override
    protected int getContentView() {
        return R.layout.activity_org_evaluation;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("用户评价");
        entity = (OrgDetailVo) getIntent().getExtras().getSerializable(AppKeyManager.EXTRA_ENTITY);
        User user = entity.getOrgDetail();
        id = user.getId();
        GlideApp.with(self).load(user.getHeadPic()).centerCrop().into(iv_pic);
        tv_name.setText(user.getName());
        ratingbar.setRating(user.getCommentScore());
        tv_address.setText(user.getAddress());

        adapter = new AllEvaluationAdapter(self, this);
        list_data.setLayoutManager(new LinearLayoutManager(this));
        list_data.setAdapter(adapter);
        // Load-more continues from the current pageindex without resetting it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCommentList();
            }
        }, list_data);
        // Inflated against the list's parent with attachToRoot false, so its layout params resolve
        // while the view stays detached until the adapter uses it as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) list_data.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        // The error view is built the same way and also retries through refreshData when tapped.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) list_data.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        refreshData();
    }


    @Override
    protected void initListeners() {
        tv_address.setOnClickListener(this);
    }

    public void refreshData() {
        pageindex = 1;
        isLastPage = false;
        getCommentList();
    }

    private void getCommentList() {
        if (isLastPage) {
            adapter.loadMoreEnd();
            return;
        }

        Api.findCommentByOrgId(self, id, pageindex, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                OrgCommentEntity lst = (OrgCommentEntity) result;
                List<Comment> commentlist = lst.getCommentlist();
                // Page 1, including page 1 after refreshData, replaces the rows. Later pages are
                // appended.
                if (pageindex == 1) {
                    if (commentlist.size() == 0) {
                        // An empty first page clears the rows and shows notDataView, which reloads
                        // when tapped.
                        adapter.setNewData(new ArrayList<Comment>());

                        adapter.setEmptyView(notDataView);
                    } else {
                        adapter.setNewData(commentlist);
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.addData(commentlist);
                    adapter.loadMoreComplete();
                }
                // Assumes pages of 20. Page 1 returning 20 comments moves pageindex to 2, while a
                // page of 13 ends paging. A final page of exactly 20 costs one more request that
                // returns an empty list.
                if (commentlist.size() < 20) {

                    isLastPage = true;
                    adapter.loadMoreEnd();
                } else {
                    pageindex++;
                }

            }

            @Override
            public void onFailed(String msg) {
                // The error view becomes the empty view on any failure. loadMoreFail is called
                // only past page 1, where a load-more was pending.
                adapter.setEmptyView(errorView);
                if (pageindex > 1) {
                    adapter.loadMoreFail();
                }
            }
        }, OrgCommentEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                Bundle bundle = new Bundle();
                // The coordinates come from the intent's OrgDetailVo, which initView already read,
                // so no loaded-state check is done here as in the other screens.
                bundle.putDouble(AppKeyManager.EXTRA_LAT, entity.getOrgDetail().getLat());
                bundle.putDouble(AppKeyManager.EXTRA_LNG, entity.getOrgDetail().getLng());
                jumpActivity(MapActivity.class, bundle);
                break;
        }
    }

    @Override
    public void commentItemClick(Comment comment) {
        Intent intent = new Intent(this, CommentListActivity.class);
        // The comment is sent as a Gson JSON string under "item" together with commentType "5", so
        // the receiving screen has to parse JSON.
        intent.putExtra("commentType", "5");
        intent.putExtra("item", new Gson().toJson(comment));
        startActivity(intent);
    }
}
