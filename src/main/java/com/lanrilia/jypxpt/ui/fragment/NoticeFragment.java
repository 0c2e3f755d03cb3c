/*
 * Shows a paged list of notices of one type for the stored user, refreshing or loading more
 * through a SmartRefreshLayout and marking a notice read when its row is tapped. newInstance puts
 * the type in the arguments and initView reads it back, so the fragment must be created through
 * newInstance and hosted by ConversationActivity. pageNo is shared by the refresh callbacks,
 * queryList and its response handlers: refresh resets it to 1, load-more advances it before the
 * request, and a failed later page steps it back. Page-one responses also pass the unread flag up
 * to the host activity. A tapped notice opens a screen chosen by its cType.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.NoticeAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.entity.NoticeEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UserInfoResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.ConversationActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogCenterActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogDetailActivity;
import com.lanrilia.jypxpt.ui.activity.mine.CourseDetailActivity;
import com.lanrilia.jypxpt.ui.activity.mine.OrderDetailActivity;
import com.lanrilia.jypxpt.ui.activity.reward.RewardDetailActivity;
import com.lanrilia.jypxpt.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Host activity, cast in initView; any other host type makes that cast throw. Page-one
     * responses report the unread state to it.
     */
    ConversationActivity conversationActivity;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private NoticeAdapter noticeAdapter;

    /**
     * Page number of the most recent list request; 1 after a refresh.
     */
    private int pageNo = 1;
    /**
     * Notice category sent with every list request, read from the arguments.
     */
    private int type;

    /**
     * Stored user id, or "" when none is saved; sent with every list request.
     */
    private String userId;

    /**
     * Stores flag under "type" for initView to read; without these arguments getArguments()
     * returns null and initView fails.
     */
    public static NoticeFragment newInstance(int flag) {
        NoticeFragment noticeFragment = new NoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", flag);
        noticeFragment.setArguments(bundle);
        return noticeFragment;
    }

    @Override
    protected void initView() {
        conversationActivity = (ConversationActivity) getActivity();
        type = getArguments().getInt("type");

        userId = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, "");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        noticeAdapter = new NoticeAdapter(R.layout.item_notice, new ArrayList<>());
        recyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped notice and position are remembered so the read-request callback can
                // update the same notice.
                readPosi = position;
                NoticeEntity.Notice notice = (NoticeEntity.Notice)adapter.getData().get(position);
                Log.e("onItemClick", "notice===" + new Gson().toJson(notice));
                readNotice = notice;
                // A notice with state 1 is sent to the read endpoint and switched to state 2
                // locally right away, so the row redraws without waiting for the response.
                if (notice.getState() == 1) {
                    noticeReaded(notice);
                    readNotice.setState(2);
                    noticeAdapter.notifyDataSetChanged();
                }

                Intent intent = new Intent();
                // The target screen depends on cType; cId carries the main id, and for some types
                // courseId carries a second value.
                switch (notice.getcType()) {
                    case 1:
                        intent.setClass(getActivity(), CourseDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt(AppKeyManager.EXTRA_ID, (int) notice.getcId());
                        bundle1.putInt(AppKeyManager.EXTRA_DETAILTYPE, 2);
                        intent.putExtras(bundle1);
                        break;
                    case 2:
                        intent.setClass(getActivity(), BlogDetailActivity.class);
                        intent.putExtra("blogId", String.valueOf(notice.getcId()));
                        break;
                    case 3:
                        intent.setClass(getActivity(), CourseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        String courseId = notice.getCourseId();
                        // An empty courseId falls back to "0", so EXTRA_ID becomes 0 instead of
                        // parseInt failing on an empty string.
                        if (TextUtils.isEmpty(courseId)) {
                            courseId = "0";
                        }
                        bundle.putInt(AppKeyManager.EXTRA_ID, Integer.parseInt(courseId));
                        bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 3);
                        // For this type cId is passed as the order id while courseId supplies the
                        // main id.
                        bundle.putInt(AppKeyManager.EXTRA_ORDER_ID, (int) notice.getcId());
                        intent.putExtras(bundle);
                        break;
                    case 4:
                        intent.setClass(getActivity(), RewardDetailActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt(AppKeyManager.EXTRA_ID, (int) notice.getcId());
                        intent.putExtras(bundle2);
                        break;
                    case 5:
                        intent.setClass(getActivity(), BlogCenterActivity.class);
                        intent.putExtra("userid", String.valueOf(notice.getcId()));
                        // courseId is used as the display name here, e.g. "abc" gives the title
                        // "abc的博客" and the username "abc".
                        intent.putExtra("title", notice.getCourseId() + "的博客");
                        intent.putExtra("username", notice.getCourseId());
                        break;
                    case 6:
                        if ("1".equals(notice.getCourseId())) {//1:博客
                            intent.setClass(getActivity(), BlogDetailActivity.class);
                            intent.putExtra("blogId", String.valueOf(notice.getcId()));
                        } else {
                            intent.setClass(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("orderId", String.valueOf(notice.getcId()));
                        }
                        break;
                    case 7://订单
                        intent.setClass(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderId", String.valueOf(notice.getcId()));
                        break;
                }
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request so queryList asks for the next page; onFailed steps
                // it back if that page fails.
                pageNo++;
                queryList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                queryList();
            }
        });
        // Triggers onRefresh, which performs the first load with pageNo 1.
        smartRefreshLayout.autoRefresh();

        // Fetches the stored user's record alongside the list; a result only fills userBean and
        // userType, and a failure is ignored.
        Api_2.queryUserInfo(getContext(), PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    UserInfoResult result = (UserInfoResult) serviceResult;
                    userBean = result.getUser();
                    if (userBean != null) {
                        userType = userBean.getUserType();
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        }, UserInfoResult.class, "");
    }

    private NoticeEntity.Notice readNotice;
    private int readPosi;

    /**
     * Reports the notice id as read; on success it sets state 2 on readNotice, the most recently
     * tapped notice, which after a single tap is the object already updated locally.
     */
    private void noticeReaded(NoticeEntity.Notice notice) {
        Api_2.noticeReaded(getActivity(), notice.getId(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                readNotice.setState(2);
                noticeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        }, ServiceResult.class);
    }

    private User userBean;
    private int userType;

    /**
     * Requests page pageNo with a page size of 20, replacing the list for page 1 and appending for
     * later pages.
     */
    private void queryList() {
        // Captured so the callbacks can tell which page this response belongs to after pageNo has
        // moved on.
        final int requestPage = pageNo;
        Api_2.notice(getActivity(), userId, type, pageNo, 20, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                // Both indicators are stopped before the stale check, so even a dropped response
                // ends the loading animation.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A later page asked for before a refresh reset pageNo is stale and dropped.
                if (requestPage > pageNo) {
                    return;
                }
                if (serviceResult != null) {
                    int code = serviceResult.getCode();
                    // Only code 0 is handled; any other code leaves the list unchanged.
                    if (code == 0) {
                        // The cast holds because NoticeEntity.class is passed as the result type.
                        NoticeEntity noticeEntity = (NoticeEntity) serviceResult;
                        NoticeEntity.NoticeBean notices = noticeEntity.getNotices();
                        if (notices != null) {
                            List<NoticeEntity.Notice> list = notices.getList();
                            if (list != null && list.size() > 0) {
                                if (pageNo == 1) {
                                    int readState = notices.getReadState();
                                    // readState 1 tells the host there are unread notices; this is
                                    // reported only on page 1.
                                    conversationActivity.noticeUnRead(readState == 1);
                                    noticeAdapter.setNewData(list);
                                } else {
                                    noticeAdapter.addData(list);
                                }
                            } else {
                                // An empty first page clears the old rows and still updates the
                                // unread flag.
                                if (pageNo == 1) {
                                    conversationActivity.noticeUnRead(notices.getReadState() == 1);
                                    noticeAdapter.setNewData(new ArrayList<>());
                                }
                                // This branch sees only a null or empty list, so the check always
                                // holds and load-more is marked as having no more data.
                                if (list == null || list.size() < 20) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }

                    }

                }
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
                // Rolls back only a failed later page whose number is still current: if page 3
                // fails, pageNo goes from 3 to 2 and the next load-more asks for 3 again; if a
                // refresh already reset pageNo to 1, it is left alone.
                if (requestPage > 1 && pageNo == requestPage) {
                    pageNo--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        }, NoticeEntity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void initListeners() {

    }
}
