/*
 * Walks account flows through real screens: it opens activities through the Screens rule, types
 * into fields, clicks buttons, and follows started intents with Screens.next or nextName. Answers
 * come from the shared stub server, and waits go through StubServerHelper.idleUntil. Verification
 * codes are read back from the server's UserArea rather than from the screen. Login state lives in
 * the Stash flags IS_FIRST and IS_LOGOIN and in the AppConfig token, which the tests both set up
 * and assert.
 */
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import stubserver.UserArea;

/**
 * The start, log in, register, reset the password, log out; through the screens and the
 * stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Reading this field starts the server and points the app at it before the first screen makes
     * a call.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;

    @Rule
    public final Screens screens = new Screens();

    /** The activity the start page opens once it has been shown (its time runs on). */
    private static String routed(SplashActivity splash) {
        // A one-element array lets the lambda hand the intent out.
        Intent[] started = new Intent[1];
        StubServerHelper.idleUntil(() -> {
            // Each poll advances the main looper's clock by 100 ms, so the splash screen's delay
            // passes on the app's time while idleUntil still caps real time at 30 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The assignment inside the condition keeps the first non-null started intent.
            return (started[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        return started[0].getComponent().getClassName();
    }

    /** Logs in on the login screen; the main screen's intent. */
    private Intent logIn(String phone, String password) {
        LoginActivity login = screens.open(LoginActivity.class);
        type(login, R.id.et_mobile, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        // Returns the intent the login screen starts once the server has answered; callers check
        // which screen it names.
        return Screens.next(login);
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
        // Polls the server, not the screen: the code exists as soon as the send request has
        // reached it.
        StubServerHelper.idleUntil(() -> SERVER.area(UserArea.class).codeSentTo(phone) != null);
        return SERVER.area(UserArea.class).codeSentTo(phone);
    }

    @Test
    public void firstStartShowsTheWelcomePagesWhoseLastButtonOpensLogin() {
        SplashActivity splash = screens.open(SplashActivity.class);
        // Fresh state has no IS_FIRST flag, so the splash routes to the welcome pages.
        assertEquals(WelcomeActivity.class.getName(), routed(splash));

        WelcomeActivity pages = screens.open(WelcomeActivity.class);
        ViewPager pager = pages.findViewById(R.id.welcome_vp_page);
        assertEquals(3, pager.getAdapter().getCount());
        // The button is hidden while the first page shows.
        assertEquals(View.GONE, pages.findViewById(R.id.btn_welcome).getVisibility());
        // Moves to the last of the three pages before clicking.
        pager.setCurrentItem(2);
        click(pages, R.id.btn_welcome);

        assertEquals(LoginActivity.class.getName(), Screens.nextName(pages));
        // The default is true, so a false result means leaving the welcome pages wrote the flag as
        // false.
        assertFalse(Stash.getBoolean(Key.IS_FIRST, true));
    }

    @Test
    public void laterStartsGoToTheMainScreenWhenLoggedInElseToLogin() {
        // With IS_FIRST false, the route depends only on IS_LOGOIN.
        Stash.put(Key.IS_FIRST, false);
        // Each call opens a new splash, so the second route sees the flag set in between.
        assertEquals(LoginActivity.class.getName(), routed(screens.open(SplashActivity.class)));
        Stash.put(Key.IS_LOGOIN, true);
        assertEquals(MainActivity.class.getName(), routed(screens.open(SplashActivity.class)));
    }

    @Test
    public void aRegisteredUserLogsInAndLandsOnTheMainScreen() {
        assertEquals(MainActivity.class.getName(), logIn("13800000001", "123456").getComponent().getClassName());
        // The token the app stored must belong to user 1 on the server.
        assertEquals(1, SERVER.users.byToken(AppConfig.getInstance().getToken()).get("id").getAsInt());
        assertTrue(Stash.getBoolean(Key.IS_LOGOIN, false));
    }

    @Test
    public void loginMistakesShowTheMessages() {
        LoginActivity login = screens.open(LoginActivity.class);
        // An empty phone is refused on the screen, before any request is sent.
        type(login, R.id.et_mobile, "");
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // The wrong-password message only arrives as a toast after the server answers, hence the
        // wait.
        StubServerHelper.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Stash.getBoolean(Key.IS_LOGOIN, false));

        // The test expects no WeChat app to be installed, so the WeChat button only shows a toast.
        click(login, R.id.tv_wx_login);
        assertEquals("未安装微信，无法使用微信登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatAccountWithoutAPhoneIsAskedToBindOne() {
        LoginActivity login = screens.open(LoginActivity.class);
        // Posts the event a WeChat login delivers, without going through WeChat itself; the
        // account has no phone yet, so the app asks to bind one.
        EventBus.getDefault().post(new WXLoginEvent("", "微信用户", "wx-open-id-1", 1, "wx-union-1"));
        Intent bind = Screens.next(login);

        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen carries the id of the user the server created, who holds the WeChat
        // nickname.
        JsonObject user = SERVER.users.byId(bind.getIntExtra(AppKeyManager.EXTRA_ID, 0));
        assertEquals("微信用户", user.get("nickName").getAsString());
    }

    @Test
    public void registrationWithTheIssuedCodeLandsOnTheSuccessPageThenTheMainScreen() {
        LoginActivity login = screens.open(LoginActivity.class);
        click(login, R.id.tv_register);
        // Opens the register screen with the very intent the login screen started.
        RegisterActivity register = screens.open(RegisterActivity.class, Screens.next(login));
        String phone = "13912345678";
        type(register, R.id.et_mobile, phone);
        String code = code(register, R.id.tv_count_down, phone);
        type(register, R.id.et_password, "pass01");
        // Uses the same surely-wrong code trick as in ServerCallTest: 000000, or 111111 if that is
        // the real one.
        type(register, R.id.et_identify_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        StubServerHelper.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_identify_code, code);
        click(register, R.id.btn_register);
        Intent success = Screens.next(register);
        assertEquals(RegisterSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The account already exists on the server before the success page is used.
        assertNotNull(SERVER.users.find("loginName", phone));

        RegisterSuccessActivity page = screens.open(RegisterSuccessActivity.class, success);
        click(page, R.id.tv_jump);
        // The skip link leads to the main screen, logged in as the new phone's user.
        assertEquals(MainActivity.class.getName(), Screens.nextName(page));
        assertEquals(phone, SERVER.users.byToken(AppConfig.getInstance().getToken()).get("loginName").getAsString());
    }

    @Test
    public void aResetPasswordLetsTheNewOneLogIn() {
        String phone = "13955550000";
        JsonObject fields = new JsonObject();
        fields.addProperty("loginName", phone);
        // Seeds the user directly on the server with the old password, so only a successful reset
        // can make new-one work.
        SERVER.users.add(fields, "old-one");
        LoginActivity login = screens.open(LoginActivity.class);
        // The reset form is part of LoginActivity; the forget link switches to it on the same
        // screen.
        click(login, R.id.tv_forget);
        type(login, R.id.et_reset_mobile, phone);
        String code = code(login, R.id.tv_reset_count_down, phone);
        type(login, R.id.et_reset_code, code);
        type(login, R.id.et_reset_password, "new-one");
        type(login, R.id.et_reset_repassword, "new-two");
        // The repeated password differs, so the reset is refused with a toast.
        click(login, R.id.btn_reset);
        StubServerHelper.idleUntil(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_reset_repassword, "new-one");
        click(login, R.id.btn_reset);
        // A successful reset shows the login form again with the phone already filled in.
        StubServerHelper.idleUntil(() -> login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        assertEquals(phone, ((TextView) login.findViewById(R.id.et_mobile)).getText().toString());
        // Logs in through a fresh LoginActivity with the new password.
        assertEquals(MainActivity.class.getName(), logIn(phone, "new-one").getComponent().getClassName());
    }

    @Test
    public void logOutFromTheMineTabAndAnExpiredLoginBothLeadToLogin() {
        MainActivity main = screens.open(MainActivity.class, logIn("13800000001", "123456"));
        // Switches to the mine tab, then idles so that the tab's fragment, found by tag 4, has its
        // view.
        click(main, R.id.rb_mine);
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.btn_logout).performClick();
        // Confirms the logout dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), Screens.nextName(main));
        // Logout empties the token and clears the logged-in flag.
        assertEquals("", AppConfig.getInstance().getToken());
        assertFalse(Stash.getBoolean(Key.IS_LOGOIN, true));

        // a token the server does not know: the mine tab's first call answers 401
        Stash.put(Key.IS_LOGOIN, true);
        // The server does not know this token.
        AppConfig.getInstance().setToken("expired");
        // The type extra mine opens the main screen on the mine tab directly.
        MainActivity again = screens.open(MainActivity.class, new Intent().putExtra("type", "mine"));
        assertEquals(LoginActivity.class.getName(), Screens.nextName(again));
        assertFalse(Stash.getBoolean(Key.IS_LOGOIN, true));
        // The expired login closes the main screen as well as opening login.
        assertTrue(again.isFinishing());
    }

    @Test
    public void registrationWithoutTheAgreementTickedIsNotSent() {
        RegisterActivity register = screens.open(RegisterActivity.class);
        String phone = "13912340000";
        type(register, R.id.et_mobile, phone);
        type(register, R.id.et_password, "pass01");
        type(register, R.id.et_identify_code, code(register, R.id.tv_count_down, phone));
        // Since this click leads to the agreement message, the box starts ticked and the click
        // unticks it.
        click(register, R.id.chk_register);
        click(register, R.id.btn_register);
        assertEquals("请阅读并同意注册协议", ShadowToast.getTextOfLatestToast());
    }
}
