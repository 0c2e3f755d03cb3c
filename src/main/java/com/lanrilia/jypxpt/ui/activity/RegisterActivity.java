/*
 * Runs the sign-up screen. The register button stays disabled until mobile, password and
 * verification code are all non-blank, and tapping the countdown label requests an SMS code.
 * Tapping register chains three asynchronous steps, each started only from the previous one's
 * success callback: create an IM account with JMessageClient, register with the app server, then
 * log in. A successful login stores the session and opens RegisterSuccessActivity for a result. An
 * OK result from there also finishes this screen with RESULT_OK. The mobile format and the
 * agreement checkbox are checked before any network call.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.LoginEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.RxKeyboardTool;
import com.lanrilia.jypxpt.utils.RxRegTool;
import com.lanrilia.jypxpt.utils.RxTool;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_identify_code)
    EditText et_identify_code;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.chk_register)
    CheckBox chk_register;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        tv_title.setText(R.string.register);

        // Each of the three watchers re-evaluates the button on every keystroke, so its enabled
        // state always reflects the current contents of all three fields together.
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_identify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Enables register only when all three fields are non-empty after trimming. For example, a
     * password of three spaces trims to an empty string and keeps the button disabled. The mobile
     * format is checked later, in onClick.
     */
    private void enableButton() {
        if (!TextUtils.isEmpty(et_mobile.getText().toString().trim()) &&
                !TextUtils.isEmpty(et_password.getText().toString().trim()) &&
                !TextUtils.isEmpty(et_identify_code.getText().toString().trim())) {
            btn_register.setEnabled(true);
        } else {
            btn_register.setEnabled(false);
        }
    }

    @Override
    protected void initListeners() {
        btn_register.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        tv_count_down.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_count_down:
                // Only the mobile number is needed to request a code. An empty or malformed number
                // gets a toast from isMobile and stops here, before the keyboard is hidden or the
                // server is called.
                final String mobile1 = et_mobile.getText().toString().trim();
                if (!isMobile(mobile1)) {
                    return;
                }
                RxKeyboardTool.hideKeyboard(self, view);
                Api.getCode(self, mobile1, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult bean) {
                        // The countdown starts only after the server accepts the request: 60 *
                        // 1000 = 60000 ms in 1000 ms steps, so 60 one-second ticks. On failure no
                        // countdown starts and the server's message is toasted.
                        RxTool.countDown(mContext, tv_count_down, 60 * 1000, 1000, "发送验证码");
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        toast(errorMsg);
                    }
                }, ServiceResult.class);
                break;
            case R.id.btn_register:
                final String mobile = et_mobile.getText().toString().trim();
                if (!isMobile(mobile)) {
                    return;
                }
                // Consent is checked after the mobile format, so a bad number is reported first
                // even when the box is unchecked.
                if (!chk_register.isChecked()) {
                    toast("请阅读并同意注册协议");
                    return;
                }
                final String password = et_password.getText().toString().trim();
                final String verificationCode = et_identify_code.getText().toString().trim();
                // The IM account is created first and keyed by the mobile number. A response code
                // of 0 or the message "user exist" both count as success, so a repeated attempt
                // after an earlier IM registration still goes on to server registration.
                JMessageClient.register(mobile, mobile, new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        if (responseCode == 0 || responseMessage.equals("user exist")) {
                            Api.register(self, mobile, password, verificationCode, new HttpListener<ServiceResult>() {
                                @Override
                                public void onSucceed(ServiceResult bean) {
                                    // The mobile is saved before logging in, so it stays stored
                                    // even if the login below fails.
                                    AppConfig.getInstance().setMobile(mobile);
                                    Api.login(mContext, mobile, password, new HttpListener<ServiceResult>() {
                                        @Override
                                        public void onSucceed(ServiceResult bean) {
                                            // The login result is persisted through
                                            // LoginActivity.keepLogin. The mobile and password are
                                            // forwarded so the success screen can log in with
                                            // them.
                                            LoginActivity.keepLogin((LoginEntity) bean);
                                            Bundle bundle = new Bundle();
                                            bundle.putString(AppKeyManager.EXTRA_MOBILE, mobile);
                                            bundle.putString(AppKeyManager.EXTRA_PASSWORD, password);
                                            jumpActivityForResult(AppKeyManager.REQUEST_REGISTER_RESULT, RegisterSuccessActivity.class, bundle);
                                        }

                                        @Override
                                        public void onFailed(String errorMsg) {
                                            // The account is already registered at this point; on
                                            // login failure the screen still returns RESULT_OK and
                                            // closes rather than showing an error.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }, LoginEntity.class);
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    toast(errorMsg);
                                }
                            }, ServiceResult.class);
                        } else {
                            // Any other IM response stops the flow before the app server is
                            // contacted.
                            toast("注册失败");
                        }
                    }
                });


                break;
            case R.id.tv_protocol:
                jumpActivity(ProtocolActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // An OK result for request code 1004 closes this screen too and passes RESULT_OK on to its
        // own caller. RegisterSuccessActivity sets RESULT_OK on back press, on login success and
        // on login failure.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only for a non-empty number that RxRegTool.isMobileSimple accepts, and shows a
     * separate toast for each of the two failure cases. Callers pass already-trimmed text.
     */
    private boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return false;
        } else if (!RxRegTool.isMobileSimple(mobile)) {
            toast("请输入正确格式的手机号");
            return false;
        }
        return true;
    }
}
