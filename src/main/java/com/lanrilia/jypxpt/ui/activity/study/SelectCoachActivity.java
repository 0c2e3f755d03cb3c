/*
 * Lets the user pick coaches of one organization and returns them to the caller as JSON. initView
 * reads orgId, an optional courseId and a singleChoice flag from the intent, then loads the
 * organization's header. Without a course id, it pages through the organization's coaches 20 at a
 * time behind a load-more footer. With a course id, it loads that course's coaches in one call.
 * The confirm button gathers the adapter's selected items and finishes with RESULT_OK.
 */
package com.lanrilia.jypxpt.ui.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.ChoiceCoachListRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.entity.CoachListResult;
import com.lanrilia.jypxpt.entity.OrgCoachsResult;
import com.lanrilia.jypxpt.entity.OrgDetailEntity1;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.listener.OnFooterViewClickListener;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择教练
 */
public class SelectCoachActivity extends BaseActivity implements
		ChoiceCoachListRVAdapter.RVItemEventListener,OnFooterViewClickListener
{
	private String orgId,courseId;
	 /**
	  * Page number of the organization coach list, starting at 1. It is raised before each footer
	  * load and lowered again when that load fails.
	  */
	 private int pageIndex = 1;

	@BindView(R.id.list_data)
	RecyclerView list_data;

	@BindView(R.id.iv_pic)
	ImageView iv_pic;

	@BindView(R.id.tv_name)
	TextView tv_name;

	@BindView(R.id.tv_address)
	TextView tv_address;

	@BindView(R.id.btn_confirm)
	Button confirmBtn;

	private ChoiceCoachListRVAdapter rvAdapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_org_coach;
	}

	@Override
	protected void initView() {
		StatusBarUtil.StatusBarLightMode(this, R.color.white);
		setBarTitle("选择教练");
		this.orgId = getIntent().getStringExtra("orgId");
		this.courseId = getIntent().getStringExtra("courseId");
		// When the extra is absent, the list allows multiple selection.
		boolean singleChoice=getIntent().getBooleanExtra("singleChoice",false);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<CoachItem> list=new ArrayList<>();
				// The selected coaches are serialized with Gson under "select"; if nothing is
				// selected, the caller receives "[]".
				if(rvAdapter.getSelectItems().size()!=0) {
					list.addAll(rvAdapter.getSelectItems().values());
				}
				Intent intent=new Intent();
				intent.putExtra("select",new Gson().toJson(list));
				SelectCoachActivity.this.setResult(Activity.RESULT_OK,intent);
				SelectCoachActivity.this.finish();
			}
		});
		rvAdapter = new ChoiceCoachListRVAdapter(this, this);
		rvAdapter.setSingleChoice(singleChoice);
		list_data.setLayoutManager(new LinearLayoutManager(this));
		list_data.setAdapter(rvAdapter);
		queryOrgDetailInfo();
		// The footer listener is attached only in organization mode, because only that list is
		// paged.
		if(TextUtils.isEmpty(courseId)){
			rvAdapter.setOnFooterViewClickListener(this);
			queryCoachsByOrgID();
		}else{
			queryCoachsByCourseID();
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void itemClick(String data) {
	}

	private void queryOrgDetailInfo(){
		// orgId must be a decimal integer string; a missing or non-numeric id makes parseInt throw
		// before any request is made.
		Api.findOrgDetail(self, Integer.parseInt(orgId),
				new HttpListener<ServiceResult>() {
					@Override
					public void onSucceed(ServiceResult result) {
						User user=((OrgDetailEntity1)result).getOrgDetailVo().getOrgDetail();
						GlideApp.with((Activity) self).load(user.getHeadPic()).centerCrop().into(iv_pic);
						tv_name.setText(user.getName());
						tv_address.setText(user.getAddress());
					}

					@Override
					public void onFailed(String errorMsg) {
						toast(errorMsg);
						// A failed header load closes the whole screen, not only the header.
						finish();
					}
				}, OrgDetailEntity1.class);
	}

	private void queryCoachsByOrgID(){
		Api_2.queryCoachsByOrgID(this,orgId, pageIndex,20,
				new HttpListener<ServiceResult>() {
					@Override
					public void onSucceed(ServiceResult result) {
						if (result != null) {
							List<CoachItem> list=((OrgCoachsResult)result).getCoachlist();
							if(list==null){
								list=new ArrayList<>();
							}
							// Later pages are appended to the items already shown, while page 1
							// replaces them.
							if(pageIndex > 1){
								rvAdapter.getItems().addAll(list);
							}else{
								rvAdapter.setItems(list);
							}
							// A full page of 20 suggests more may follow, so the footer is kept.
							// For example, 20 coaches keep it and 13 hide it; if exactly 20 exist,
							// the next page comes back short and hides it.
							if(list.size()==20){
								rvAdapter.setUseFooter(true);
							}else{
								rvAdapter.setUseFooter(false);
							}
							rvAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailed(String errorMsg) {
						toast(errorMsg);
						rvAdapter.finishLoad();
						if(pageIndex > 1){
							// Rolling back the increment makes the next footer click retry the
							// same page; page 1 is never lowered.
							pageIndex--;
						}
					}
				}, OrgCoachsResult.class);
	}

	private void queryCoachsByCourseID(){
		// The course list is fetched whole, with no page size, and replaces the current items.
		Api_2.queryCoachsByCourseID(this,courseId,
				new HttpListener<ServiceResult>() {
					@Override
					public void onSucceed(ServiceResult result) {
						if (result != null) {
							List<CoachItem> list=((CoachListResult)result).getList();
							if(list==null){
								list=new ArrayList<>();
							}
							rvAdapter.setItems(list);
							rvAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailed(String errorMsg) {
						toast(errorMsg);
					}
				}, CoachListResult.class);
	}

	@Override
	public void onFooterViewClick(RecyclerView.Adapter adapter) {
		// The guard keeps a footer click from paging the organization list while a course id is
		// set.
		if(TextUtils.isEmpty(courseId)) {
				pageIndex++;
				queryCoachsByOrgID();
		}
	}
}
