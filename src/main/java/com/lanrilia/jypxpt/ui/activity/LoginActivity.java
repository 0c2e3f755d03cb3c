/*
 * Signs a user in with mobile and password or through WeChat authorization, and resets a password
 * with an SMS code, all on one screen whose login and reset panels swap visibility. Each path
 * validates input, calls an Api method with a HttpListener, and on success goes to loginSuccess,
 * which stores the session through keepLogin, signs in to the JMessage chat account and opens
 * MainActivity. WeChat results arrive later as a WXLoginEvent over EventBus, which is why the
 * activity registers in initView and unregisters in onDestroy. Accounts without a bound mobile
 * detour through BindMobileActivity and return via onActivityResult.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.belnorex.base.utils.Stash;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.Key;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.LoginEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.event.WXLoginEvent;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.RxKeyboardTool;
import com.lanrilia.jypxpt.utils.RxRegTool;
import com.lanrilia.jypxpt.utils.RxTool;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录：手机号和密码，或微信；另有注册入口和找回密码（验证码重置）
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_mobile;
    private EditText et_password;
    /**
     * ll_login and ll_reset are the two panels of this screen; each switch in onClick and resetPwd
     * sets one GONE and the other VISIBLE.
     */
    private View ll_login;
    private View ll_reset;
    private EditText et_reset_mobile;
    private EditText et_reset_code;
    private TextView tv_reset_count_down;
    private EditText et_reset_password;
    private EditText et_reset_repassword;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        // Registered here so that onWXLogin can receive the WeChat result; without the matching
        // unregister in onDestroy, EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        ll_login = findViewById(R.id.ll_login);
        ll_reset = findViewById(R.id.ll_reset);
        et_reset_mobile = findViewById(R.id.et_reset_mobile);
        et_reset_code = findViewById(R.id.et_reset_code);
        tv_reset_count_down = findViewById(R.id.tv_reset_count_down);
        et_reset_password = findViewById(R.id.et_reset_password);
        et_reset_repassword = findViewById(R.id.et_reset_repassword);
        // Prefills the mobile from the last login, since keepLogin writes the login name under
        // SP_LOGIN_USERNAME; the default "" leaves the field empty on a first launch.
        et_mobile.setText(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_LOGIN_USERNAME, ""));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_wx_login).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.tv_back_login).setOnClickListener(this);
        tv_reset_count_down.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                // Registration is opened for a result, and onActivityResult closes this screen
                // when it comes back with RESULT_OK.
                jumpActivityForResult(AppKeyManager.REQUEST_REGISTER, RegisterActivity.class);
                break;
            case R.id.tv_forget:
                // Copies whatever mobile was typed in the login panel to the reset panel so the
                // user does not type it again.
                et_reset_mobile.setText(et_mobile.getText());
                ll_login.setVisibility(View.GONE);
                ll_reset.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_back_login:
                ll_reset.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_reset_count_down:
                String mobile = et_reset_mobile.getText().toString().trim();
                // isMobile already toasts the reason, so the early return needs no message of its
                // own.
                if (!isMobile(mobile)) {
                    return;
                }
                RxKeyboardTool.hideKeyboard(self, view);
                Api.getCode(self, mobile, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult bean) {
                        // The countdown starts only after the server accepts the request: 60 *
                        // 1000 = 60000 ms in steps of 1000 ms gives 60 ticks, after which the
                        // label shows the send_code string again. A failed request only toasts, so
                        // the label keeps its text.
                        RxTool.countDown(mContext, tv_reset_count_down, 60 * 1000, 1000, getString(R.string.send_code));
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        toast(errorMsg);
                    }
                }, ServiceResult.class);
                break;
            case R.id.btn_reset:
                resetPwd();
                break;
            case R.id.tv_wx_login:
                wxLogin();
                break;
        }
    }

    private void login() {
        final String mobile = et_mobile.getText().toString().trim();
        if (!isMobile(mobile)) {
            return;
        }
        // The password is trimmed like the mobile, so leading or trailing spaces typed by the user
        // are not sent.
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        RxKeyboardTool.hideSoftInput(self);
        Api.login(self, mobile, password, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult bean) {
                // The cast holds because LoginEntity.class is passed as the response type below,
                // while the listener is typed on the ServiceResult base.
                loginSuccess((LoginEntity) bean);
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, LoginEntity.class);
    }

    private void resetPwd() {
        final String mobile = et_reset_mobile.getText().toString().trim();
        if (!isMobile(mobile)) {
            return;
        }
        // Checks run in the order mobile, code, password, and the first failure toasts and stops;
        // rePassword is not checked here and goes to Api.resetPwd as typed.
        String code = et_reset_code.getText().toString().trim();
        String password = et_reset_password.getText().toString().trim();
        String rePassword = et_reset_repassword.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        Api.resetPwd(self, mobile, password, rePassword, code, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult bean) {
                // After a reset the mobile is copied back to the login panel, the old password
                // text is cleared and the login panel is shown, so the user signs in with the new
                // password.
                toast("密码已重置，请登录");
                et_mobile.setText(mobile);
                et_password.setText("");
                ll_reset.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, ServiceResult.class);
    }

    /**
     * 微信授权登录：授权结果由 wxapi.WXEntryActivity 以 WXLoginEvent 送回
     */
    private void wxLogin() {
        // The third argument turns on the SDK's signature check, and registerApp is called with
        // the same WX_APPID before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppKeyManager.WX_APPID, true);
        api.registerApp(AppKeyManager.WX_APPID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value comes back with the authorization response, so the receiving side can
        // match the response to this login request.
        req.state = "jypxpt_login";
        // Short-circuit: sendReq is tried only when WeChat is installed, and either failure shows
        // the same no_wx message; success shows nothing here because the outcome arrives later as
        // an event.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            toast(getString(R.string.no_wx));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLogin(WXLoginEvent event) {
        // Runs on the main thread because of the Subscribe mode, so the callbacks can touch views
        // and start activities directly; all profile fields from the event go to the server in one
        // thirdLoin call.
        Api.thirdLoin(self, event.getHeadimgurl(), event.getNickname(), event.getOpenid(), event.getType(), event.getUnionId(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult bean) {
                LoginEntity entity = (LoginEntity) bean;
                // An empty mobile, null or "", means the third-party account is not bound yet, so
                // the user id goes to BindMobileActivity and the login completes only when
                // onActivityResult gets an entity back.
                if (TextUtils.isEmpty(entity.getUser().getMobile())) {
                    // 第三方账号未绑定手机号：先绑定
                    Bundle bundle = new Bundle();
                    bundle.putInt(AppKeyManager.EXTRA_ID, entity.getUser().getId());
                    jumpActivityForResult(AppKeyManager.REQUEST_BIND_MOBILE, BindMobileActivity.class, bundle);
                } else {
                    loginSuccess(entity);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, LoginEntity.class);
    }

    /**
     * 登录后保存 token、用户和登录信息，登录聊天账号，进入首页
     */
    private void loginSuccess(LoginEntity entity) {
        // Order matters: the session is stored before the chat login and the navigation, so
        // MainActivity starts with the token and user already in AppConfig.
        keepLogin(entity);
        // Marks the app as logged in; MainActivity.onGoLogin sets the same flag back to false.
        Stash.put(Key.IS_LOGOIN, true);
        loginChat(entity.getUser().getLoginName());
        jumpActivity(MainActivity.class);
        // finish removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    /**
     * 保存登录的结果：token、用户和本地的用户信息（注册后的登录也用它）
     */
    static void keepLogin(LoginEntity entity) {
        // Static and package-private so other activities in this package can store a session
        // without an instance; getUser() is dereferenced at once, so the entity must carry a user.
        User user = entity.getUser();
        AppConfig.getInstance().setToken(entity.getToken());
        AppConfig.getInstance().setMobile(user.getLoginName());
        AppConfig.getInstance().setUserBean(user);
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USERNAME, user.getName());
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_NICKNAME, user.getNickName());
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_AVATAR, user.getHeadPic());
        // id and userType are ints stored as strings through + "", e.g. id 42 is saved as "42".
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_ID, user.getId() + "");
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_TYPE, user.getUserType() + "");
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_LOGIN_USERNAME, user.getLoginName());
    }

    /**
     * 聊天账号与注册时一致（用户名和密码都是手机号）；本机上还没有这个账号时先注册再登录
     */
    private void loginChat(final String mobile) {
        // The chat login runs asynchronously and this method returns at once, so loginSuccess
        // moves on to MainActivity without waiting for the chat result.
        JMessageClient.login(mobile, mobile, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Any non-zero code takes the register path, not only a missing account; the
                // second login runs whatever register returns, and its result is not observed
                // because the callback is null.
                if (responseCode != 0) {
                    JMessageClient.register(mobile, mobile, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                            JMessageClient.login(mobile, mobile, null);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == AppKeyManager.REQUEST_REGISTER) {
            // 注册后已登录并进入首页
            finish();
        } else if (requestCode == AppKeyManager.REQUEST_BIND_MOBILE && data != null) {
            // Reads the LoginEntity returned under EXTRA_ENTITY and completes the same login as a
            // direct one.
            loginSuccess((LoginEntity) data.getSerializableExtra(AppKeyManager.EXTRA_ENTITY));
        }
    }

    private boolean isMobile(String mobile) {
        // Returns true only for a non-empty value that passes RxRegTool.isMobileSimple; each false
        // path toasts its own reason, so callers only return.
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return false;
        } else if (!RxRegTool.isMobileSimple(mobile)) {
            toast("请输入正确格式的手机号");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
