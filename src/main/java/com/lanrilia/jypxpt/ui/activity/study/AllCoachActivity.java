/*
 * Shows one organization's header (picture, name, rating, address) above a paged list of its
 * coaches. initView reads the "orgId" extra, starts the header request, and then starts the
 * request for the first coach page. A successful header request fills the shared user field, and
 * the address click reads it to open the map at the organization's coordinates. Coaches come 20
 * per page: a footer click advances pageIndex and fetches the next page, which is appended, while
 * page 1 replaces the list. A failed header request closes the screen.
 */
package com.lanrilia.jypxpt.ui.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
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
import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.entity.OrgCoachsResult;
import com.lanrilia.jypxpt.entity.OrgDetailEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.entity.vo.OrgDetailVo;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.MapActivity;
import com.lanrilia.jypxpt.ui.activity.mine.CoachDetailActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the adapter's footer listener and the address view's click listener, and it
 * handles coach item clicks through itemClick.
 */
public class AllCoachActivity extends BaseActivity implements CoachManagerListRVAdapter.RVItemEventListener, OnFooterViewClickListener, View.OnClickListener {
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

    private CoachManagerListRVAdapter rvAdapter;
    /**
     * One-based page number. Only a footer click advances it, and a failed request steps it back.
     */
    private int pageIndex = 1;
    /**
     * The raw "orgId" extra: the coach request sends it as a string, while the header request
     * parses it to an int.
     */
    private String orgId;
    /**
     * Stays null until the header request succeeds. onClick checks it before reading the
     * coordinates.
     */
    private User user;

    @Override
    protected int getContentView() {
        return R.layout.activity_all_coach;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("全部教练");
        orgId = getIntent().getStringExtra("orgId");
        rvAdapter = new CoachManagerListRVAdapter(this, this);
        list_data.setLayoutManager(new LinearLayoutManager(this));
        list_data.setAdapter(rvAdapter);
        queryOrgDetailInfo();
        rvAdapter.setOnFooterViewClickListener(this);
        queryCoachsByOrgID();
    }

    private void queryOrgDetailInfo() {
        // Integer.parseInt throws NumberFormatException when the extra is missing or is not a
        // decimal integer, so callers must pass a numeric string.
        Api.findOrgDetail(self, Integer.parseInt(orgId), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // The cast relies on the response having been parsed as OrgDetailEntity, which is
                // the class passed as the last argument.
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
                // If the header cannot be loaded, the screen closes instead of leaving a blank
                // header.
                finish();
            }
        }, OrgDetailEntity.class);
    }

    private void queryCoachsByOrgID() {
        // The page size of 20 sent here must match the == 20 check below, which decides whether
        // another page may exist.
        Api_2.queryCoachsByOrgID(this, orgId, pageIndex, 20, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // A null result changes nothing, so the list and the footer keep their previous
                // state.
                if (null != result) {
                    OrgCoachsResult entity = (OrgCoachsResult) result;
                    List<CoachItem> coachlist = entity.getCoachlist();
                    // A missing list is treated as empty, so the size check still runs. On page 1
                    // the setItems call then clears the list.
                    if (coachlist == null) {
                        coachlist = new ArrayList<>();
                    }
                    // Later pages are added in place to the adapter's own list; page 1 replaces
                    // that list.
                    if (pageIndex > 1) {
                        rvAdapter.getItems().addAll(coachlist);
                    } else {
                        rvAdapter.setItems(coachlist);
                    }
                    // Only a full page shows the footer: 20 items keeps it so the next page can be
                    // requested, while 7 hides it and ends paging. If the last page holds exactly
                    // 20 items, one more click fetches an empty page and hides the footer.
                    if (coachlist.size() == 20) {
                        rvAdapter.setUseFooter(true);
                    } else {
                        rvAdapter.setUseFooter(false);
                    }
                    // The in-place addAll does not notify the adapter, so the whole data set is
                    // refreshed here.
                    rvAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String msg) {
                rvAdapter.finishLoad();
                // Rolls pageIndex back so that the next footer click retries the same page. For
                // example, a failure on page 3 leaves it at 2, and the next click raises it to 3
                // again. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                toast(msg);
            }
        }, OrgCoachsResult.class);
    }

    @Override
    protected void initListeners() {
        tv_address.setOnClickListener(this);
    }

    @Override
    public void onFooterViewClick(RecyclerView.Adapter adapter) {
        // Advanced before the request is sent. onFailed undoes this step.
        pageIndex++;
        queryCoachsByOrgID();
    }

    @Override
    public void itemClick(String id) {
        Intent intent = new Intent(this, CoachDetailActivity.class);
        intent.putExtra("id", id);
        // The coach detail screen is always opened with canEdit set to true.
        intent.putExtra("canEdit", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                // The header has not loaded yet, so the tap is ignored.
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
