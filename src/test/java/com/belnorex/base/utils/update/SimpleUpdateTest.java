/*
 * Robolectric tests of the update flow against a local HTTP server that serves a fixed 40000-byte
 * file. offerAndStart parses a version bean, creates UpdateService and registers its binder, shows
 * the offer through SimpleUpdate, and taps the right button. The download then runs against the
 * server, while waitForTitle drains the main looper until the dialog's title reports completion or
 * failure. The tests then check the progress, the install intent and the saved file, or else the
 * retry button.
 */
package com.belnorex.base.utils.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.belnorex.base.R;
import com.belnorex.base.update.UpdateService;
import com.belnorex.base.update.UpdateUtil;
import com.belnorex.base.utils.JsonUtil;
import com.belnorex.base.widget.DownloadDialog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * L7: a newer version is offered in DownloadDialog, downloaded by UpdateService with progress and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleUpdateTest {

    /**
     * Filled with 7s in setUp; the saved file must match it byte for byte.
     */
    private final byte[] apk = new byte[40000];
    private HttpServer server;
    private Application app;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /app-2.apk is served. Any other path, such as /missing.apk, matches no context and
        // gets an error status.
        server.createContext("/app-2.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The length is sent up front as the response's Content-Length.
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk);
                out.close();
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Offers the version at path, binds the update service as the system would, and taps "update now". */
    private DownloadDialog offerAndStart(String path) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        BaseProgramVersionBean bean = JsonUtil.fromJson("{\"versionName\":\"1.1\",\"versionCode\":\"2\","
                + "\"description\":\"修复问题\",\"url\":\"" + url + "\"}", BaseProgramVersionBean.class);
        Intent intent = UpdateService.Builder.create(url).build(app);
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
        // Maps UpdateService's component to this instance's binder, so a bind to UpdateService
        // under Robolectric connects to this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(intent));

        new SimpleUpdate(activity).doGetProgramVersionSuccess(bean);
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：1.1", text(dialog, R.id.dialogCommon_tv_title));
        assertEquals("修复问题", text(dialog, R.id.dialogCommon_tv_content));
        dialog.findViewById(R.id.dialogCommon_btn_right).performClick();
        return dialog;
    }

    private static String text(DownloadDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void waitForTitle(DownloadDialog dialog, int title) throws InterruptedException {
        String expected = app.getString(title);
        // Polls up to 200 times, each with 25 ms of real sleep for the download thread plus 25 ms
        // of main-looper time for what it posts, about five seconds in all. The assert then
        // reports the title if it never changed.
        for (int i = 0; i < 200 && !expected.equals(text(dialog, R.id.dialogCommon_tv_title)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals(expected, text(dialog, R.id.dialogCommon_tv_title));
    }

    @Test
    public void newVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        DownloadDialog dialog = offerAndStart("/app-2.apk");
        waitForTitle(dialog, R.string.download_completed);
        // One more simulated second of main-looper time passes before the progress bar is read as
        // 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100, dialog.getViewProgressBar().getProgress());

        assertEquals(app.getString(R.string.installation), text(dialog, R.id.dialogCommon_btn_left));
        dialog.findViewById(R.id.dialogCommon_btn_left).performClick();
        // The install button starts an activity whose data Uri carries the provider authority
        // checked below and ends in the file name.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.lanrilia.jypxpt.fileprovider", install.getData().getAuthority());
        assertEquals("app-2.apk", install.getData().getLastPathSegment());
        // The file lands in the download directory under the last path segment of the URL.
        assertArrayEquals(apk, Files.readAllBytes(new File(UpdateUtil.getDownloadDir(app), "app-2.apk").toPath()));
    }

    @Test
    public void failedDownloadOffersToDownloadAgain() throws Exception {
        DownloadDialog dialog = offerAndStart("/missing.apk");
        // The server's error status for the unserved path is expected to show as a network
        // failure.
        waitForTitle(dialog, R.string.download_failed_network_exception);
        assertEquals(app.getString(R.string.download_again), text(dialog, R.id.dialogCommon_btn_left));
    }
}
