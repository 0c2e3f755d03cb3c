/*
 * Shows the post-registration screen and then logs in with the mobile and password passed as
 * intent extras. Login starts either when a three-second countdown ends or when the jump label is
 * tapped. The isLogin flag keeps the timer from starting a second login after a tap. Whether login
 * succeeds or fails, the screen finishes with RESULT_OK; on success it first stores the token and
 * user in AppConfig and opens MainActivity.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.LoginEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

/**
 * 注册成功
 */
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_warning)
    TextView tv_warning;
    @BindView(R.id.tv_jump)
    TextView tv_jump;


    private String mobile;
    private String password;
    /**
     * Set to true as soon as login starts, before the network reply arrives; only the timer's
     * onFinish reads it.
     */
    private boolean isLogin;
    private CountDownTimer timer;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_success;
    }

    /**
     * Back finishes with RESULT_OK as well, so the caller sees the same result as after a login
     * attempt.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops onFinish from starting a login after the activity has been
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        tv_title.setText("注册成功");
        mobile = getIntent().getStringExtra(AppKeyManager.EXTRA_MOBILE);
        password = getIntent().getStringExtra(AppKeyManager.EXTRA_PASSWORD);
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division drops the fraction of the remaining milliseconds; for example,
                // 2400 ms left shows 2.
                tv_warning.setText("系统即将跳转首页，" + l / 1000 + "......");
            }

            @Override
            public void onFinish() {
                if (!isLogin) {
                    login();
                }
            }
        }.start();
    }

    @Override
    protected void initListeners() {
        tv_jump.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                login();
                break;
        }
    }

    private void login() {
        isLogin=true;
        Api.login(mContext, mobile, password, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult bean) {
                LoginEntity entity = (LoginEntity) bean;
                AppConfig.getInstance().setToken(entity.getToken());
                AppConfig.getInstance().setUserBean(entity.getUser());
                jumpActivity(MainActivity.class);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {
                setResult(RESULT_OK);
                finish();
            }
        }, LoginEntity.class);
    }
}
