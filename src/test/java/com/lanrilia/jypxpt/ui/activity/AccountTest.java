package com.lanrilia.jypxpt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belnorex.base.utils.Stash;
import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.Key;
import com.lanrilia.jypxpt.event.WXLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.UserArea;

/**
 * J1 to J5: the start, log in, register, reset the password, log out; through the screens and the
 * stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** The next of the app's activities the screen starts (not the system's permission request). */
    static Intent next(Activity screen) {
        Intent[] started = new Intent[1];
        StubServerHelper.idleUntil(() -> {
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The activity the start page opens once it has been shown (its time runs on). */
    private static String routed(SplashActivity splash) {
        Intent[] started = new Intent[1];
        StubServerHelper.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (started[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return started[0].getComponent().getClassName();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Asks for a code for the phone on the screen and returns the one the server sent. */
    private static String code(Activity screen, int sendId, String phone) {
        click(screen, sendId);
        StubServerHelper.idleUntil(() -> SERVER.area(UserArea.class).codeSentTo(phone) != null);
        return SERVER.area(UserArea.class).codeSentTo(phone);
    }

    @Test
    public void firstStartShowsTheWelcomePagesWhoseLastButtonOpensLogin() {
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(WelcomeActivity.class.getName(), routed(splash));

        WelcomeActivity pages = open(WelcomeActivity.class);
        ViewPager pager = pages.findViewById(R.id.welcome_vp_page);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, pages.findViewById(R.id.btn_welcome).getVisibility());
        pager.setCurrentItem(2);
        click(pages, R.id.btn_welcome);

        assertEquals(LoginActivity.class.getName(), next(pages).getComponent().getClassName());
        assertFalse(Stash.getBoolean(Key.IS_FIRST, true));
    }

    @Test
    public void laterStartsGoToTheMainScreenWhenLoggedInElseToLogin() {
        Stash.put(Key.IS_FIRST, false);
        assertEquals(LoginActivity.class.getName(), routed(open(SplashActivity.class)));
        Stash.put(Key.IS_LOGOIN, true);
        assertEquals(MainActivity.class.getName(), routed(open(SplashActivity.class)));
    }

    @Test
    public void aRegisteredUserLogsInAndLandsOnTheMainScreen() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);

        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(1, SERVER.users.byToken(AppConfig.getInstance().getToken()).get("id").getAsInt());
        assertTrue(Stash.getBoolean(Key.IS_LOGOIN, false));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginMistakesShowTheMessages() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, "");
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        StubServerHelper.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Stash.getBoolean(Key.IS_LOGOIN, false));

        click(login, R.id.tv_wx_login);
        assertEquals("未安装微信，无法使用微信登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatAccountWithoutAPhoneIsAskedToBindOne() {
        LoginActivity login = open(LoginActivity.class);
        EventBus.getDefault().post(new WXLoginEvent("", "微信用户", "wx-open-id-1", 1, "wx-union-1"));
        Intent bind = next(login);

        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        JsonObject user = SERVER.users.byId(bind.getIntExtra(AppKeyManager.EXTRA_ID, 0));
        assertEquals("微信用户", user.get("nickName").getAsString());
    }

    @Test
    public void registrationWithTheIssuedCodeLandsOnTheSuccessPageThenTheMainScreen() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = open(RegisterActivity.class, next(login));
        String phone = "13912345678";
        type(register, R.id.et_mobile, phone);
        String code = code(register, R.id.tv_count_down, phone);
        type(register, R.id.et_password, "pass01");
        type(register, R.id.et_identify_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        StubServerHelper.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_identify_code, code);
        click(register, R.id.btn_register);
        Intent success = next(register);
        assertEquals(RegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertNotNull(SERVER.users.find("loginName", phone));

        RegisterSuccessActivity page = open(RegisterSuccessActivity.class, success);
        click(page, R.id.tv_jump);
        assertEquals(MainActivity.class.getName(), next(page).getComponent().getClassName());
        assertEquals(phone, SERVER.users.byToken(AppConfig.getInstance().getToken()).get("loginName").getAsString());
    }

    @Test
    public void aResetPasswordLetsTheNewOneLogIn() {
        String phone = "13955550000";
        JsonObject fields = new JsonObject();
        fields.addProperty("loginName", phone);
        SERVER.users.add(fields, "old-one");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forget);
        type(login, R.id.et_reset_mobile, phone);
        String code = code(login, R.id.tv_reset_count_down, phone);
        type(login, R.id.et_reset_code, code);
        type(login, R.id.et_reset_password, "new-one");
        type(login, R.id.et_reset_repassword, "new-two");
        click(login, R.id.btn_reset);
        StubServerHelper.idleUntil(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_reset_repassword, "new-one");
        click(login, R.id.btn_reset);
        StubServerHelper.idleUntil(() -> login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        type(login, R.id.et_password, "new-one");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void logOutFromTheMineTabAndAnExpiredLoginBothLeadToLogin() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        MainActivity main = open(MainActivity.class, next(login));
        click(main, R.id.rb_mine);
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("", AppConfig.getInstance().getToken());
        assertFalse(Stash.getBoolean(Key.IS_LOGOIN, true));

        // a token the server does not know: the mine tab's first call answers 401
        Stash.put(Key.IS_LOGOIN, true);
        AppConfig.getInstance().setToken("expired");
        MainActivity again = open(MainActivity.class, new Intent().putExtra("type", "mine"));
        assertEquals(LoginActivity.class.getName(), next(again).getComponent().getClassName());
        assertFalse(Stash.getBoolean(Key.IS_LOGOIN, true));
        assertTrue(again.isFinishing());
    }
}
