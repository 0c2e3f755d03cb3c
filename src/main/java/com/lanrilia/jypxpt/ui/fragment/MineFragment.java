/*
 * Drives the user's profile page. On setup it registers for EventBus string events and draws the
 * header from values cached in PreferenceUtil. It then asks the server for fresh user data and
 * wires each row to open another screen. pageReload writes the server's answer back into
 * PreferenceUtil and the chat client's nickname, and only then calls loadUserinfo, so the views
 * are drawn from the preference store and never straight from the response. An update event
 * repeats that refresh, a flag in the response can open the Hb dialogs through diaogHB, and logout
 * clears the login state before replacing the screen with the login page.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.belnorex.base.utils.Stash;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.Key;
import com.lanrilia.jypxpt.common.base.BaseFragment;
import com.lanrilia.jypxpt.entity.HBReceiveEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UserInfoResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.entity.request.ReceiveHBRequest;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.ConversationActivity;
import com.lanrilia.jypxpt.ui.activity.LoginActivity;
import com.lanrilia.jypxpt.ui.activity.OrderWriteOffActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogCenterActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogFansIndexActivity;
import com.lanrilia.jypxpt.ui.activity.coupon.CouponManagerActivity;
import com.lanrilia.jypxpt.ui.activity.mine.AboutUSActivity;
import com.lanrilia.jypxpt.ui.activity.mine.CoachManagerActivity;
import com.lanrilia.jypxpt.ui.activity.mine.CourseManagerActivity;
import com.lanrilia.jypxpt.ui.activity.mine.FeedbackActivity;
import com.lanrilia.jypxpt.ui.activity.mine.MoreFunctionActivity;
import com.lanrilia.jypxpt.ui.activity.mine.MyAccountActivity;
import com.lanrilia.jypxpt.ui.activity.mine.MyCollectionActivity;
import com.lanrilia.jypxpt.ui.activity.mine.MyCouponListActivity;
import com.lanrilia.jypxpt.ui.activity.mine.MyCourseListActivity;
import com.lanrilia.jypxpt.ui.activity.mine.MyOrderListActivity;
import com.lanrilia.jypxpt.ui.activity.mine.MyRewardActivity;
import com.lanrilia.jypxpt.ui.activity.mine.NewUserInfoActivity;
import com.lanrilia.jypxpt.ui.activity.mine.UserInfoEditActivity;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.ToastUtil;
import com.lanrilia.jypxpt.widgets.HbDialog;
import com.lanrilia.jypxpt.widgets.HbGetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My Page
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each view field below is assigned directly by MineFragment_ViewBinding from the matching
     * layout id and set back to null by its unbind, so these fields must stay non-private and must
     * not be read after unbinding.
     */
    @BindView(R.id.ll_my_blog)
    LinearLayout myBlogLL;
    @BindView(R.id.ll_more_function)
    LinearLayout moreFunctionLL;
    @BindView(R.id.ll_my_course)
    LinearLayout myCourseLL;
    @BindView(R.id.ll_my_coupon)
    LinearLayout myCouponLL;
    @BindView(R.id.ll_my_account)
    LinearLayout myAccountLL;
    @BindView(R.id.ll_my_account_fwf)
    LinearLayout ll_my_account_fwf;
    @BindView(R.id.ll_my_order)
    LinearLayout myOrderLL;
    @BindView(R.id.ll_my_reward)
    LinearLayout myRewardLL;
    @BindView(R.id.ll_user_info)
    LinearLayout userInfoLL;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.ll_message_fwf)
    LinearLayout ll_message_fwf;
    @BindView(R.id.ll_coach_manager)
    LinearLayout coachManagerLL;
    @BindView(R.id.ll_course_manager)
    LinearLayout courseManagerLL;
    @BindView(R.id.ll_coupon_manager)
    LinearLayout couponManagerLL;
    @BindView(R.id.btn_logout)
    Button logoutBtn;
    @BindView(R.id.txt_user_nickname)
    TextView userNicknameTV;
    @BindView(R.id.txt_user_mobile)
    TextView userMobileTV;
    @BindView(R.id.iv_user_avatar)
    ImageView userAvatarIV;
    @BindView(R.id.tv_user_type)
    TextView userTypeTV;
    /**
     * loadUserinfo shows this section only for stored user types "2" and "3".
     */
    @BindView(R.id.ll_service_operations)
    LinearLayout serviceOperationsLL;
    @BindView(R.id.ll_peilian_manager)
    LinearLayout peilianManagerLL;
    @BindView(R.id.ll_my_order_hexiao)
    LinearLayout ll_my_order_hexiao;
    /**
     * One request object is reused for every tap of the get button in diaogHB; its id is
     * overwritten with the current user id before each call.
     */
    private ReceiveHBRequest receiveHBRequest = new ReceiveHBRequest();

    /**
     * Receives every String posted on the default EventBus while registered. Only this exact text
     * triggers a reload, and it is delivered on the main thread, so the reload's view work is
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("EVENT_USER_INFO_UPDATE_SUCCESS".equals(event)) {
            pageReload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; without it the bus would keep delivering events
        // to a destroyed fragment and keep it reachable.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Draws the cached values first so the header is filled while the network request in
        // pageReload is still running; the reload redraws it when the answer arrives.
        loadUserinfo();
        pageReload();
        myBlogLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myBol = new Intent(getActivity(), BlogCenterActivity.class);
                // The user id comes from preferences with an empty-string fallback, so the blog
                // screen receives an empty id when none is stored.
                myBol.putExtra("userid", PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""));
                myBol.putExtra("title", "我的博客");
                startActivity(myBol);
            }
        });
        moreFunctionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent moreFunction = new Intent(getActivity(), MoreFunctionActivity.class);
                startActivity(moreFunction);
            }
        });
        myCourseLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(AppKeyManager.EXTRA_TITLE, "我购买的课程");
                // The same flag key is reused with different values by the list and manager
                // screens: 2 here, 0 for the two manager rows below.
                bundle.putInt(AppKeyManager.EXTRA_LINEFLAG, 2);
                jumpActivity(MyCourseListActivity.class, bundle);
            }
        });
        myCouponLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent moreFunction = new Intent(getActivity(), MyCouponListActivity.class);
                startActivity(moreFunction);
            }
        });
        myAccountLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent moreFunction = new Intent(getActivity(), MyAccountActivity.class);
                // The same account screen serves this row and the one below; only the "type"
                // extra, 1 here and 2 there, tells them apart.
                moreFunction.putExtra("type", 1);
                startActivity(moreFunction);
            }
        });
        ll_my_account_fwf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent moreFunction = new Intent(getActivity(), MyAccountActivity.class);
                moreFunction.putExtra("type", 2);
                startActivity(moreFunction);
            }
        });
        myOrderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent moreFunction = new Intent(getActivity(), MyOrderListActivity.class);
                startActivity(moreFunction);
            }
        });
        myRewardLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myOrder = new Intent(getActivity(), MyRewardActivity.class);
                // Launched through the host activity with request code 1002, so the result is
                // delivered to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(myOrder, 1002);
            }
        });
        ll_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ConversationActivity.class);
                // As with the account rows, the conversation screen is shared and told apart by
                // "type" 1 here and 2 below.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        ll_message_fwf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ConversationActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        userInfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myOrder = new Intent(getActivity(), NewUserInfoActivity.class);
                myOrder.putExtra("userid", PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""));
                startActivity(myOrder);
            }
        });
        coachManagerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myOrder = new Intent(getActivity(), CoachManagerActivity.class);
                startActivity(myOrder);
            }
        });
        courseManagerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(AppKeyManager.EXTRA_TITLE, "课程管理");
                bundle.putInt(AppKeyManager.EXTRA_LINEFLAG, 0);
                // Course and coach-practice management open the same CourseManagerActivity and
                // differ only in the title and this courseType value, 1 here and 2 for the
                // practice row.
                bundle.putInt("courseType", 1);//培训课程管理
                jumpActivity(CourseManagerActivity.class, bundle);
            }
        });
        peilianManagerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(AppKeyManager.EXTRA_TITLE, "陪练管理");
                bundle.putInt(AppKeyManager.EXTRA_LINEFLAG, 0);
                bundle.putInt("courseType", 2);//陪练管理
                jumpActivity(CourseManagerActivity.class, bundle);
            }
        });
        couponManagerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myOrder = new Intent(getActivity(), CouponManagerActivity.class);
                startActivity(myOrder);
            }
        });
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on mContext, the context held by BaseFragment.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("确定退出吗？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login flag and token are cleared and the chat session is logged out
                        // before the login page starts, so the new screen sees a signed-out state;
                        // finishing the host activity keeps Back from returning to this page.
                        Stash.put(Key.IS_LOGOIN, false);
                        AppConfig.getInstance().setToken("");
                        // 退出登录
                        JMessageClient.logout();
                        Intent login = new Intent(getActivity(), LoginActivity.class);
                        startActivity(login);
                        getActivity().finish();
                    }
                });
                // With a null listener the negative button only dismisses the dialog.
                builder.setNegativeButton("否", null);
                builder.show();
            }
        });
        ll_my_order_hexiao.setOnClickListener(view -> startActivity(new Intent(getActivity(), OrderWriteOffActivity.class)));

    }

    /**
     * load userinfo
     */
    private void loadUserinfo() {
        // An empty cached nickname hides the view instead of showing a blank line.
        if (TextUtils.isEmpty(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_NICKNAME, ""))) {
            userNicknameTV.setVisibility(View.GONE);
        } else {
            userNicknameTV.setText(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_NICKNAME, ""));
            userNicknameTV.setVisibility(View.VISIBLE);
        }
        // The second line shows the stored login username, not a separate phone field.
        userMobileTV.setText(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_LOGIN_USERNAME, ""));

        String userType = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_TYPE, "");
        // The label text is fixed; only the section below depends on the user type.
        userTypeTV.setText("我的资料");
        // The type is compared as text because pageReload stores getUserType() as a string. For
        // example, a stored "3" shows the section, while "1", an empty value or any other text
        // hides it.
        if ("1".equals(userType)) {
            serviceOperationsLL.setVisibility(View.GONE);
        } else if ("2".equals(userType)) {
            serviceOperationsLL.setVisibility(View.VISIBLE);
        } else if ("3".equals(userType)) {
            serviceOperationsLL.setVisibility(View.VISIBLE);
        } else {
            serviceOperationsLL.setVisibility(View.GONE);
        }

        // The avatar URL also comes from preferences; circleCrop draws it as a circle, and the
        // logo placeholder is shown until the load finishes.
        Glide.with(getContext()).load(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_AVATAR, "")).circleCrop().placeholder(R.mipmap.ic_logo_circle).into(userAvatarIV);
    }

    /**
     * Opens the get dialog. Tapping its image sends the receive request, and on success replaces
     * that dialog with an HbDialog showing the returned value. On failure only the error text is
     * toasted and the get dialog stays open, so the user can tap again.
     */
    public void diaogHB() {
        final HbGetDialog hbGetDialog = new HbGetDialog(getActivity());
        hbGetDialog.getIvGet().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, "");
                // With no stored user id the request is not sent at all.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtil.toast("用户id不能为空");
                    return;
                }
                // The stored id is parsed as a decimal int, so it must contain digits only.
                receiveHBRequest.setId(Integer.parseInt(userId));

                Api.hbReceiveHB(getActivity(), receiveHBRequest, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult data) {
                        hbGetDialog.dismiss();

                        // The cast holds because HBReceiveEntity.class is passed as the response
                        // type at the end of this call.
                        HBReceiveEntity result = (HBReceiveEntity) data;

                        HbDialog hbDialog = new HbDialog(getContext());
                        // The value is turned into text before display, rather than being passed
                        // to setText as a number.
                        hbDialog.getTvHb().setText(result.getHb() + "");
                        hbDialog.show();
                    }

                    @Override
                    public void onFailed(String error) {
                        ToastUtil.toast(error);
                    }
                }, HBReceiveEntity.class);
            }
        });
        hbGetDialog.show();
    }

    /**
     * Queries the server with the stored user id. On a non-null user it caches name, nickname,
     * avatar and type, pushes the nickname to the chat profile, may open the Hb dialog and then
     * redraws the header. A null result, a null user or a failure leave the cached values and the
     * current header unchanged.
     */
    public void pageReload() {
        Api_2.queryUserInfo(getContext(), PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult data) {
                if (data != null) {
                    // The cast relies on UserInfoResult.class being passed as the response type
                    // below.
                    User user = ((UserInfoResult) data).getUser();
                    if (user != null) {
                        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USERNAME, user.getName());
                        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_NICKNAME, user.getNickName());
                        // When the chat client returns no profile, only the local copy of the
                        // nickname is updated.
                        UserInfo userInfo = (JMessageClient.getMyInfo());
                        if (userInfo != null) {
                            userInfo.setNickname(user.getNickName());
                            // The update callback is null, so the outcome of the chat profile
                            // change is not observed.
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, null);
                        }

                        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_AVATAR, user.getHeadPic());
                        // Stored as text so that loadUserinfo can compare it against "1", "2" and
                        // "3".
                        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_TYPE, user.getUserType() + "");
                        // A page left before the answer keeps the stored values and draws nothing.
                        if (!isAdded()) return;

                        // Every reload that sees hbState 1 opens the dialog again, including
                        // reloads caused by the update event, and it opens before the header is
                        // redrawn.
                        if (user.getHbState() == 1) diaogHB();

                        loadUserinfo();
                    }
                }
            }

            @Override
            public void onFailed(String error) {
            }
        }, UserInfoResult.class, "");
    }

    /**
     * These five ids are routed here by MineFragment_ViewBinding. Each case builds the intent for
     * its screen, and the null check skips any id that no case handles.
     */
    @OnClick({R.id.viewInto, R.id.viewCollect, R.id.viewFollowLike, R.id.viewFeedback, R.id.viewAboutUs})
    public void click(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.viewInto: {
                intent = new Intent(getContext(), UserInfoEditActivity.class);
                break;
            }
            case R.id.viewCollect: {
                intent = new Intent(getContext(), MyCollectionActivity.class);
                break;
            }
            case R.id.viewFollowLike: {
                intent = new Intent(getContext(), BlogFansIndexActivity.class);
                // The follow/like screen opens on position 0 for the current user, labelled with
                // "我" as the user name.
                intent.putExtra("position", 0);
                intent.putExtra("userid", PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""));
                intent.putExtra("username", "我");
                break;
            }
            case R.id.viewFeedback: {
                intent = new Intent(getContext(), FeedbackActivity.class);
                break;
            }
            case R.id.viewAboutUs: {
                intent = new Intent(getContext(), AboutUSActivity.class);
                break;
            }
        }
        if (intent != null) startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected int getContentView() {
        // Every id bound in MineFragment_ViewBinding must exist in this layout with the expected
        // view type, or binding throws when the view is bound.
        return R.layout.fragment_mine;
    }

    @Override
    protected void initListeners() {

    }
}
