/*
 * Drives the "more functions" screen against the stub server, whose newest version is 1.0.1.
 * openWithInstalledVersion sets the installed versionName through the shadow package manager
 * before building the activity, then waits until the version label shows it. The update tests then
 * tap the update row and check either the offer dialog, download and install intent, or the
 * up-to-date toast. The third test checks that the notification switch opens the system
 * notification settings. The FileProvider cache is cleared before and after each test, so the
 * install URI is built from this test's folders.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;

/**
 * The update check against the server's newest version (seed: 1.0.1), its download and
 * install, and the notification settings switch.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreFunctionActivityTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    /**
     * FileProvider caches each authority's folders statically, as found by the first test that used
     * it; each Robolectric test has folders of its own (SimpleUpdateTest uses the same provider).
     */
    @Before
    @After
    public void forgetFileProviderFolders() throws Exception {
        // sCache is a private static map in FileProvider, so it is reached by reflection; clearing
        // it makes the next lookup resolve folders again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static MoreFunctionActivity openWithInstalledVersion(String installed) {
        Application app = RuntimeEnvironment.getApplication();
        // The version must be set before buildActivity, because the screen reads it when it is
        // created and shows it as "v" plus the version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
        MoreFunctionActivity activity = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.tvVersion);
        // The label starts empty and is filled later, so the test waits for text rather than
        // asserting at once.
        StubServerHelper.idleUntil(() -> version.getText().length() > 0);
        assertEquals("v" + installed, version.getText().toString());
        return activity;
    }

    /** Taps the update row; idling lets ButterKnife's debounced clicks come back on. */
    private static void tapUpdate(MoreFunctionActivity activity) {
        activity.findViewById(R.id.viewUpdateApp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndItsPackageDownloads() throws Exception {
        MoreFunctionActivity activity = openWithInstalledVersion("1.0.0");
        // Installed 1.0.0 is below the server's 1.0.1, so the tap brings up the upgrade question
        // instead of a toast.
        tapUpdate(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前新版本是v1.0.1,是否升级", shadowOf(dialog).getMessage().toString());

        // The positive button starts the download into the external cache folder, in a file named
        // after the version.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        byte[] expected = "jypxpt 1.0.1".getBytes(StandardCharsets.UTF_8);
        File apk = new File(activity.getExternalCacheDir(), "1.0.1.apk");
        // "jypxpt 1.0.1" is 12 ASCII characters, so 12 UTF-8 bytes; the wait ends once the file
        // has exactly that length, which means the whole body has been written.
        StubServerHelper.idleUntil(() -> apk.length() == expected.length);
        assertEquals(new String(expected, StandardCharsets.UTF_8), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // The install intent is started only after the download ends, so it is waited for
        // separately.
        StubServerHelper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.lanrilia.jypxpt.fileprovider/external_cache/1.0.1.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theServersOwnVersionIsTheLatest() {
        // Installed and server versions are equal, so the check answers with the up-to-date toast.
        MoreFunctionActivity activity = openWithInstalledVersion("1.0.1");
        tapUpdate(activity);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSwitchOpensTheNotificationSettingsOfTheApp() {
        MoreFunctionActivity activity = openWithInstalledVersion("1.0.0");
        activity.findViewById(R.id.sbPrompt).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // onResume is called directly to stand for coming back from the settings screen; the
        // assertion requires that no second settings intent is started.
        activity.onResume();
        assertNull("coming back from the settings opens them again", shadowOf(activity).getNextStartedActivity());
    }
}
