/*
 * Drives the profile screens as a new user or as the seeded organisation 2. The first test opens
 * the overview, moves to the base-information editor and replaces the head picture through a faked
 * camera and the gallery's crop step. It then checks that an empty name is refused and that a
 * saved name and picture reach the server and show again. Other tests switch the organisation's
 * listing down and back up, and check failure handling on the location search and the certificates
 * page. Each test logs in before building its screens, because the screens send requests on
 * creation.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.ui.activity.SelectLocationMapActivity;
import com.lanrilia.jypxpt.ui.widget.WaitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import cn.finalteam.rxgalleryfinal.MediaActivity;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import stubserver.StubServer;

/**
 * The profile overview, its base-information editor and the listing switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    @Test
    public void anEditedNameIsSavedAndShownAgain() throws Exception {
        // The user starts with a head picture and a phone but no name, so the overview reports the
        // base information as incomplete.
        JsonObject user = MineLogin.login(MineLogin.newUser("headPic", "/files/head.png", "mobile", "13900000029"));
        String id = user.get("id").getAsString();
        NewUserInfoActivity overview = overview(id);
        StubServerHelper.idleUntil(() -> "待完善".equals(text(overview, R.id.tvBaseInfo)));

        overview.findViewById(R.id.viewInfo).performClick();
        // The editor is built from the intent the overview started; the same intent is reused
        // later to reopen it.
        Intent next = shadowOf(overview).getNextStartedActivity();
        BaseUserInfoActivity editor = Robolectric.buildActivity(BaseUserInfoActivity.class, next).setup().get();
        // The editor fills its fields from the server, so the test waits for the phone before
        // typing.
        StubServerHelper.idleUntil(() -> "13900000029".equals(text(editor, R.id.etPhone)));
        takeHeadPictureWithTheCamera(editor);
        ((EditText) editor.findViewById(R.id.etName)).setText("");
        editor.findViewById(R.id.tvSave).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next click only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) editor.findViewById(R.id.etName)).setText("李老师");
        ((TextView) editor.findViewById(R.id.tvBirthday)).setText("1990-5-1日");
        ((TextView) editor.findViewById(R.id.tvXueLi)).setText("本科");
        ((EditText) editor.findViewById(R.id.etJobName)).setText("讲师");
        ((TextView) editor.findViewById(R.id.tvWorkYear)).setText("2015-9-1");
        ((EditText) editor.findViewById(R.id.etLiveAddress)).setText("北京市海淀区");
        // All the fields are filled in this time, so the save goes through and the editor
        // finishes.
        editor.findViewById(R.id.tvSave).performClick();
        StubServerHelper.idleUntil(editor::isFinishing);
        assertEquals("李老师", SERVER.users.byId(user.get("id").getAsInt()).get("name").getAsString());
        String head = SERVER.users.byId(user.get("id").getAsInt()).get("headPic").getAsString();
        // The head picture is now a file URL on the stub server, not the starting relative path.
        assertTrue(head, head.startsWith(SERVER.url() + "/files/"));

        NewUserInfoActivity again = overview(id);
        // A new overview must now report the base information as complete.
        StubServerHelper.idleUntil(() -> "已完善".equals(text(again, R.id.tvBaseInfo)));
        BaseUserInfoActivity reopened = Robolectric.buildActivity(BaseUserInfoActivity.class, next).setup().get();
        // Reopening with the first intent must load the saved name from the server.
        StubServerHelper.idleUntil(() -> "李老师".equals(text(reopened, R.id.etName)));
    }

    /** 拍照 in the head sheet, a photo from the camera, then the crop step's 确定; waits for the upload. */
    private static void takeHeadPictureWithTheCamera(BaseUserInfoActivity editor) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // A ResolveInfo is registered for the capture action so the app finds a camera to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        editor.findViewById(R.id.viewHead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        // The photo is written to the path the gallery library gives the capture, since that is
        // where the app reads it after the result.
        try (FileOutputStream out = new FileOutputStream(RxGalleryFinalApi.fileImagePath)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A successful capture result leads the app to start the crop screen.
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Intent cropping = shadowOf(editor).getNextStartedActivity();
        MediaActivity crop = Robolectric.buildActivity(MediaActivity.class, cropping).setup().get();
        for (View button : crop.getWindow().getDecorView().getTouchables()) {
            if (button instanceof Button && "确定".contentEquals(((Button) button).getText())) {
                button.performClick();
            }
        }
        // The crop screen's result code and intent are passed back to the editor, which then
        // uploads the picture.
        shadowOf(editor).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload shows a WaitDialog; it being the latest dialog and dismissed means the upload
        // has ended.
        StubServerHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WaitDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aListingTakenDownIsPutUpAgain() {
        // User 2 is the seeded organisation, whose listing starts as up.
        OrgManaging.logIn(2);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userid", "2")).setup().get();
        Button listing = info.findViewById(R.id.btn_org_down);
        // The button reads 下架 while the listing is up and 上架 once it is down.
        StubServerHelper.idleUntil(() -> "下架".contentEquals(listing.getText()));
        listing.performClick();
        // Each switch is sent only after the SweetAlert confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        StubServerHelper.idleUntil(() -> "上架".contentEquals(listing.getText()));

        listing.performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        StubServerHelper.idleUntil(() -> "下架".contentEquals(listing.getText()));
        // After one take-down and one put-up, the server's upFlag is back to 1.
        assertEquals(1, SERVER.users.byId(2).get("upFlag").getAsInt());
    }

    @Test
    public void theLocationSearchSaysWhenItFails() {
        MineLogin.login(MineLogin.newUser());
        SelectLocationMapActivity map = Robolectric.buildActivity(SelectLocationMapActivity.class,
                new Intent().putExtra("address", "中关村大街1号")).setup().get();
        StubServerHelper.idleUntil(() -> text(map, R.id.tv_message).startsWith("搜索失败"));
    }

    @Test
    public void theCertificatesPageClosesWhenTheStoredOnesFailToLoad() {
        MineLogin.login(MineLogin.newUser());
        // User id "0" matches no user, so loading fails, the page finishes and the toast names the
        // missing user.
        WinPrizeActivity page = Robolectric.buildActivity(WinPrizeActivity.class, new Intent().putExtra("userId", "0")).setup().get();
        StubServerHelper.idleUntil(page::isFinishing);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    private static NewUserInfoActivity overview(String userId) {
        // Each call builds a new overview, so it loads the profile from the server again.
        return Robolectric.buildActivity(NewUserInfoActivity.class, new Intent().putExtra("userid", userId)).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
