/*
 * Shows a start image fetched from the server, then routes once to the welcome, main or login
 * screen and finishes. The fetch decides the timing: success loads the first image and routes
 * after SHOW_TIME, and failure routes at once. Both paths post the same route Runnable on a
 * main-thread Handler. onDestroy removes any pending post.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.os.Handler;
import android.widget.ImageView;

import com.belnorex.base.utils.Stash;
import com.bumptech.glide.Glide;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.Key;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.SatarPageEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;

/**
 * 启动页：显示服务器给出的启动图，停留片刻后分流。
 * 首次打开（Key.IS_FIRST 未设置视为 true）进入欢迎页；否则已登录进入首页，未登录进入登录页。
 */
public class SplashActivity extends BaseActivity {

    /**
     * 启动图停留的时间，毫秒
     */
    private static final long SHOW_TIME = 2000;

    private ImageView iv_start_page;

    /**
     * The Handler and Runnable are kept in fields so that onDestroy can cancel exactly this
     * pending post with removeCallbacks.
     */
    private final Handler handler = new Handler();

    private final Runnable route = new Runnable() {
        @Override
        public void run() {
            // The defaults decide a fresh install. With no IS_FIRST stored, the default true sends
            // the user to the welcome screen. Later, a missing IS_LOGOIN counts as false and leads
            // to login.
            if (Stash.getBoolean(Key.IS_FIRST, true)) {
                WelcomeActivity.startActivity(SplashActivity.this);
            } else if (Stash.getBoolean(Key.IS_LOGOIN, false)) {
                jumpActivity(MainActivity.class);
            } else {
                jumpActivity(LoginActivity.class);
            }
            // Finishing after the jump keeps this screen out of the back stack.
            finish();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        iv_start_page = findViewById(R.id.iv_start_page);
        Api.findSatartPage(self, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                SatarPageEntity entity = (SatarPageEntity) result;
                // Only the first image of a non-empty list is loaded. A null or empty list still
                // routes after the delay, leaving the image view unchanged.
                if (entity.getList() != null && entity.getList().size() > 0) {
                    Glide.with(self).load(entity.getList().get(0).getImgUrl()).into(iv_start_page);
                }
                // With SHOW_TIME at 2000, the next screen opens about two seconds after the answer
                // arrives, not two seconds after the screen opened.
                handler.postDelayed(route, SHOW_TIME);
            }

            @Override
            public void onFailed(String message) {
                // 取不到启动图时直接分流
                handler.post(route);
            }
        }, SatarPageEntity.class);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        // This removes the route if the screen is destroyed while the delay is still pending, so
        // no screen is opened afterwards.
        handler.removeCallbacks(route);
        super.onDestroy();
    }
}
