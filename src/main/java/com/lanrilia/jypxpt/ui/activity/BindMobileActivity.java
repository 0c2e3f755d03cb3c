/*
 * Binds a phone number to the account whose id arrives in the launching intent. The user enters a
 * number and asks for a verification code; if that request succeeds, a countdown starts on the
 * send view. The user then confirms with the code. After a successful bind, a JMessage chat
 * account named after the number is registered. The returned LoginEntity goes back as a RESULT_OK
 * result only when that registration succeeds or the account already exists. Text watchers keep
 * the confirm button enabled only while both fields hold non-blank text.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.lanrilia.jypxpt.R;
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
 * 绑定手机号
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.tv_count_down)
    TextView tv_count_down;

    @BindView(R.id.et_mobile)
    EditText et_mobile;

    @BindView(R.id.et_identify_code)
    EditText et_identify_code;

    /**
     * Account id from EXTRA_ID. initView needs the intent to carry extras, because it reads the
     * bundle directly; a missing key gives 0.
     */
    private int id;

    @Override
    protected void initView() {

        StatusBarUtil.StatusBarLightMode(this, R.color.white);

        tv_title.setText(getString(R.string.bind));

        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt(AppKeyManager.EXTRA_ID);

        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked again on every edit in either field, so the button state follows both
                // fields.
                enableButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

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
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * trim makes whitespace-only input count as empty; for example, "  " in either field keeps the
     * button disabled.
     */
    private void enableButton() {
        String str_mobile = et_mobile.getText().toString().trim();
        String str_identify_code = et_identify_code.getText().toString().trim();
        if (TextUtils.isEmpty(str_mobile) || TextUtils.isEmpty(str_identify_code)) {
            btn_confirm.setEnabled(false);
        } else {
            btn_confirm.setEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        tv_count_down.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_count_down: {

                String mobile = et_mobile.getText().toString().trim();

                // isMobile shows its own toast when the check fails, so nothing more happens here.
                if (isMobile(mobile)) {

                    RxKeyboardTool.hideSoftInput(self);

                    Api.getCode(self, mobile, new HttpListener<ServiceResult>() {
                        @Override
                        public void onSucceed(ServiceResult response) {

                            // The countdown starts only after the server accepts the code request,
                            // with 60 * 1000 and 1000 passed alongside the label text. A failed
                            // request only shows the message.
                            RxTool.countDown(mContext, tv_count_down, 60 * 1000, 1000, "发送验证码");

                        }

                        @Override
                        public void onFailed(String message) {

                            toast(message);

                        }
                    }, ServiceResult.class);
                }

                break;
            }
            case R.id.btn_confirm: {

                RxKeyboardTool.hideSoftInput(self);

                final String mobile = et_mobile.getText().toString().trim();

                if (isMobile(mobile)) {

                    String code = et_identify_code.getText().toString().trim();

                    // Checks for an empty code again, even though the button is only enabled when
                    // both fields are filled.
                    if (TextUtils.isEmpty(code)) {

                        toast("请输入验证码");
                        return;
                    }

                    Api.bindPhone(self, id, mobile, code, new HttpListener<ServiceResult>() {
                        @Override
                        public void onSucceed(ServiceResult response) {

                            // The chat account uses the mobile number as both user name and
                            // password.
                            JMessageClient.register(mobile, mobile, new BasicCallback() {

                                @Override
                                public void gotResult(int responseCode, String responseMessage) {

                                    // Code 0 and the "user exist" message both count as success,
                                    // so binding a number that already has a chat account still
                                    // completes.
                                    if (responseCode == 0 || responseMessage.equals("user exist")) {
                                        // The cast relies on LoginEntity.class being the class
                                        // passed for this response.
                                        LoginEntity loginEntity = (LoginEntity) response;
                                        Intent intent = new Intent();
                                        intent.putExtra(AppKeyManager.EXTRA_ENTITY, loginEntity);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        toast("聊天账号注册失败！");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(String message) {

                            toast(message);

                        }
                    }, LoginEntity.class);


                }

                break;
            }
            default:
                break;
        }
    }


    /**
     * 验证手机号
     */
    private boolean isMobile(String mobile) {
        // Returns false after a toast when the input is empty or fails RxRegTool.isMobileSimple;
        // returns true otherwise.
        boolean isOK = false;
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
            return isOK;
        }
        if (!RxRegTool.isMobileSimple(mobile)) {
            toast("请输入正确的手机号");
            return isOK;
        }
        isOK = true;
        return isOK;
    }

}
