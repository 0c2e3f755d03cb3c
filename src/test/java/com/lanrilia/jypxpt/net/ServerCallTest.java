/*
 * Drives the networking classes directly from a bare Activity against the shared stub server. Each
 * call gets an Outcome listener, and StubServerHelper.idleUntil runs the main looper until that
 * listener has fired. Assertions then read the result, the failure message, the latest toast or
 * the server's own records. The AppConfig token is emptied before each test, so calls start logged
 * out unless a test logs in and stores the token itself.
 */
package com.lanrilia.jypxpt.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.entity.LoginEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.entity.UserInfoResult;
import com.lanrilia.jypxpt.event.GoLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServer;
import stubserver.UserArea;

/**
 * The app's own Api, CallServer, UploadServer and DownloadServer against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {

    /**
     * Reading this field initialises StubServerHelper, which starts the server and sets its
     * address before any call is made.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;

    /**
     * A plain, fresh Activity is passed as the context of every call.
     */
    private Activity activity;

    /** What a listener got: the result on success, the message on failure. */
    private static class Outcome<T> implements HttpListener<T> {
        /**
         * Each callback fills its own field, and done() turns true once either is set; idleUntil
         * polls this.
         */
        T result;
        String failure;

        @Override
        public void onSucceed(T result) {
            this.result = result;
        }

        @Override
        public void onFailed(String message) {
            failure = message;
        }

        /**
         * A success that delivers a null result never counts as done, so such a call would run
         * into idleUntil's 30 s limit.
         */
        boolean done() {
            return result != null || failure != null;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty token makes each test start unauthenticated, whatever an earlier test stored
        // in the AppConfig singleton.
        AppConfig.getInstance().setToken("");
    }

    /**
     * Api.login is told to parse into LoginEntity, hence the cast. The method returns null when
     * the login fails, because result stays unset.
     */
    private LoginEntity login(String phone, String password) {
        Outcome<ServiceResult> outcome = new Outcome<>();
        Api.login(activity, phone, password, outcome, LoginEntity.class);
        StubServerHelper.idleUntil(outcome::done);
        return (LoginEntity) outcome.result;
    }

    @Test
    public void loginWithTheRightPasswordGivesTheUserAndAToken() {
        LoginEntity entity = login("13800000001", "123456");

        assertEquals("13800000001", entity.getUser().getLoginName());
        assertEquals(1, entity.getUser().getId());
        // Cross-checks on the server's side: the returned token must map to user 1 in its user
        // records.
        assertEquals(1, SERVER.users.byToken(entity.getToken()).get("id").getAsInt());
    }

    @Test
    public void loginWithAWrongPasswordFailsWithTheServersMessage() {
        Outcome<ServiceResult> outcome = new Outcome<>();
        Api.login(activity, "13800000001", "wrong", outcome, LoginEntity.class);
        StubServerHelper.idleUntil(outcome::done);

        assertNull(outcome.result);
        // The failure carries the server's message text unchanged.
        assertEquals("账号或密码错误", outcome.failure);
    }

    public static class LoginEvents {
        int count;

        @Subscribe
        public void onEvent(GoLoginEvent event) {
            count++;
        }
    }

    @Test
    public void anUnknownTokenPostsGoLoginEvent() {
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            // The server knows no such token, so it answers this call as unauthorised.
            AppConfig.getInstance().setToken("no-such-token");
            Outcome<ServiceResult> outcome = new Outcome<>();
            Api_2.queryUserInfo(activity, "1", outcome, UserInfoResult.class, "");
            // The wait is on the event, not the outcome, since neither listener method is expected
            // to fire.
            StubServerHelper.idleUntil(() -> events.count > 0);

            assertEquals(1, events.count);
            // The listener is never told of the rejection; it goes out as an event and a toast
            // instead.
            assertTrue(!outcome.done());
            assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        } finally {
            // Unregistering in finally keeps this subscriber off the default EventBus for later
            // tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void registerTakesOnlyTheCodeSentToThePhone() {
        String phone = "13900000001";
        Outcome<ServiceResult> sent = new Outcome<>();
        Api.getCode(activity, phone, sent, ServiceResult.class);
        StubServerHelper.idleUntil(sent::done);
        // Reads the code straight from the server's record of what it sent to this phone.
        String code = SERVER.area(UserArea.class).codeSentTo(phone);
        assertNotNull(code);

        Outcome<ServiceResult> wrong = new Outcome<>();
        // Picks a code that is surely wrong: 000000, unless that happens to be the real code, in
        // which case 111111.
        Api.register(activity, phone, "secret", code.equals("000000") ? "111111" : "000000", wrong, ServiceResult.class);
        StubServerHelper.idleUntil(wrong::done);
        assertEquals("验证码错误", wrong.failure);

        Outcome<ServiceResult> right = new Outcome<>();
        Api.register(activity, phone, "secret", code, right, ServiceResult.class);
        StubServerHelper.idleUntil(right::done);
        assertEquals(0, right.result.getCode());
        // The new account can log in with the password it registered with.
        assertEquals(phone, login(phone, "secret").getUser().getLoginName());
    }

    @Test
    public void anUploadAnswersAUrlThatServesTheSameBytes() throws Exception {
        // The upload is made with a logged-in user's token.
        AppConfig.getInstance().setToken(login("13800000001", "123456").getToken());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // Fills 100 000 bytes with i*31 truncated to a byte, so a lost or reordered chunk would
        // not compare equal.
        byte[] bytes = new byte[100_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        Files.write(file.toPath(), bytes);

        Outcome<UploadEntity> outcome = new Outcome<>();
        UploadServer.getInstance().uploadFile(activity, file.getPath(), outcome, UploadEntity.class);
        StubServerHelper.idleUntil(outcome::done);

        assertEquals(0, outcome.result.getCode());
        // Fetches the returned URL with java.net, outside the app, so the comparison is against
        // what the server actually serves.
        try (InputStream in = new URL(outcome.result.getUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aDownloadFromAnUnreachableServerFailsWithTheNetworkMessage() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, leaving a port number with nothing listening on
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Outcome<String> outcome = new Outcome<>();
        DownloadServer.getInstance().download(activity, "http://127.0.0.1:" + closedPort + "/app.apk", outcome);
        StubServerHelper.idleUntil(outcome::done);

        // The listener gets an empty message, while the user sees the string resource as a toast.
        assertEquals("", outcome.failure);
        assertEquals(activity.getString(R.string.download_error_network), ShadowToast.getTextOfLatestToast());
    }
}
