/*
 * Receives the WeChat SDK's callbacks for the app. A successful auth response hands the code to a
 * background thread that exchanges it for a token and then fetches the user profile; the result is
 * posted on EventBus as a WXLoginEvent. The activity finishes at once for every request and
 * response, and the background thread keeps running after it closes.
 */
package com.lanrilia.jypxpt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.event.WXLoginEvent;
import com.lanrilia.jypxpt.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页（微信 SDK 按包名.wxapi.WXEntryActivity 回调）：授权成功后用 code 换取微信用户信息，
 * 以 WXLoginEvent 交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_API = "https://api.weixin.qq.com/sns/";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppKeyManager.WX_APPID, false);
        // handleIntent parses the SDK data in the intent and calls onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only successful auth responses start the profile fetch; other successful responses just
        // finish the activity.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            // The HTTP calls block, so they run on a new thread instead of the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchUser(code);
                }
            }).start();
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.toast("微信授权失败");
        }
        finish();
    }

    /**
     * code 换 access_token 和 openid，再取昵称和头像（1 为微信登录）；取不到时提示失败
     */
    private void fetchUser(String code) {
        try {
            JsonObject token = get(WX_API + "oauth2/access_token?appid=" + AppKeyManager.WX_APPID
                    + "&secret=" + AppKeyManager.WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code");
            // A missing field makes get(...) return null and the chained call throw, which lands
            // in the catch below.
            String openid = token.get("openid").getAsString();
            JsonObject user = get(WX_API + "userinfo?access_token=" + token.get("access_token").getAsString() + "&openid=" + openid);
            // unionid is optional in the profile, so a missing one gives null instead of an error.
            String unionId = user.has("unionid") ? user.get("unionid").getAsString() : null;
            // The event is posted from the background thread, so subscribers get it on that thread
            // unless they ask for another thread mode.
            EventBus.getDefault().post(new WXLoginEvent(user.get("headimgurl").getAsString(),
                    user.get("nickname").getAsString(), openid, 1, unionId));
        } catch (Exception e) {
            e.printStackTrace();
            // Toasts need the main thread, so the failure message goes through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast("微信登录失败");
                }
            });
        }
    }

    private static JsonObject get(String url) throws IOException {
        // Builds a new OkHttpClient for each call and reads the whole body as a string; a body
        // that is not a JSON object makes getAsJsonObject throw.
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
