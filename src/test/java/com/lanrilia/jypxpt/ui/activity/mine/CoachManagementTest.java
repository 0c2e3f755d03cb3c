/*
 * Drives the coach screens of a logged-in organisation with Robolectric against the shared stub
 * server. One test creates a coach with an album picture, edits its title and deletes it, checking
 * the server's catalog and the manager's list after each step. Other tests check the
 * missing-picture toast, the name filter, and that a second organisation's delete is refused. Each
 * screen opened by a click is built from the intent the previous activity started, so the steps
 * must run in the order written.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.finalteam.rxgalleryfinal.MediaActivity;
import stubserver.CatalogArea;
import stubserver.StubServer;

/**
 * An organisation creates a coach (with a picture from the album), edits and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachManagementTest {

    /**
     * The same server object StubServerHelper holds, so the catalog read here is the one the
     * screens' requests change.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;
    /** The seeded organisation, with the coaches 李老师 and 王老师. */
    private static final int ORG = OrgManaging.ORG;

    /** The device's one picture, as MediaStore lists it to the picker. */
    public static class OnePictureMedia extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider; query reads it on
         * each call.
         */
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns exactly one row whatever the uri, selection or order, so the picker lists a
            // single picture; the path goes in the first requested column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing: insert returns null and the other two
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void logInAsTheOrganisation() {
        // Runs before each test, so every test starts logged in as ORG unless it logs in again
        // itself.
        OrgManaging.logIn(ORG);
    }

    /**
     * Reads the organisation's coaches straight from the stub server's catalog, so assertions
     * check what was stored rather than what a screen shows.
     */
    private List<JsonObject> coaches() {
        return SERVER.area(CatalogArea.class).coachesOf(ORG);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_list);
    }

    private static String nameAt(RecyclerView list, int position) {
        // A RecyclerView makes no child views until measured and laid out; the 1000 by 2000 box
        // lays out the rows so getChildAt(position) finds one, while a row outside that height
        // would not be a child.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the activity from the intent the source activity last started, so it must follow
        // the click that started it; getNextStartedActivity removes that intent, so each started
        // screen can be taken once.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Picks the album's one picture in the image sheet and keeps it whole in the crop step. */
    private static void pickPictureFromAlbum(Activity activity) throws Exception {
        // Writes a real 40 by 40 PNG into the app's cache directory so the picker has a file to
        // show.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "coach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the provider is registered, because its query hands this path back.
        OnePictureMedia.path = picture.getPath();
        // Registers the provider under the authority media, the one MediaStore uris use, so the
        // picker's queries reach OnePictureMedia.
        Robolectric.setupContentProvider(OnePictureMedia.class, "media");
        // Granted up front so the picker does not stop at a storage permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The avatar opens a dialog of image sources; its album entry starts the picker, taken by
        // next on the following line.
        activity.findViewById(R.id.iv_user_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_album).performClick();
        MediaActivity picker = next(activity, MediaActivity.class);
        clickFirstPicture(picker);
        // Clicks each touchable Button whose text is 确定, the step that accepts the picture
        // uncropped.
        for (View button : picker.getWindow().getDecorView().getTouchables()) {
            if (button instanceof Button && "确定".contentEquals(((Button) button).getText())) {
                button.performClick();
            }
        }
    }

    private static void clickFirstPicture(MediaActivity picker) {
        // The picture grid is taken as the second child of the content root, so this depends on
        // the picker's layout order.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // the camera entry comes first, then the pictures
        grid.getChildAt(1).performClick();
    }

    @Test
    public void aCoachCreatedEditedAndDeletedShowsAndGoes() throws Exception {
        // Waits for the two seeded coaches so that the new coach's row position is known later.
        CoachManagerActivity manager = Robolectric.buildActivity(CoachManagerActivity.class).setup().get();
        StubServerHelper.idleUntil(() -> list(manager).getAdapter().getItemCount() == 2);

        manager.findViewById(R.id.btn_create_coach).performClick();
        CreateCoachActivity create = next(manager, CreateCoachActivity.class);
        // The picture is picked before the fields are filled; the create screen is left open for
        // them.
        pickPictureFromAlbum(create);
        ((EditText) create.findViewById(R.id.edit_name)).setText("张教练");
        ((EditText) create.findViewById(R.id.edit_title)).setText("助教");
        ((EditText) create.findViewById(R.id.edit_description)).setText("游泳教学三年");
        create.findViewById(R.id.btn_confirm).performClick();
        // The create screen finishing is taken as the sign that the save has answered, so the
        // catalog is read only after it.
        StubServerHelper.idleUntil(create::isFinishing);

        // The new coach is expected last in the organisation's list, after the two seeded ones.
        JsonObject coach = coaches().get(coaches().size() - 1);
        assertEquals("张教练", coach.get("name").getAsString());
        // The uploaded picture is stored as a file, so headUrl points under /files/.
        assertTrue(coach.get("headUrl").getAsString().contains("/files/"));
        StubServerHelper.idleUntil(() -> list(manager).getAdapter().getItemCount() == 3);
        // With two seeded rows first, the new coach is the third row, at position 2.
        assertEquals("张教练", nameAt(list(manager), 2));

        // Opening the detail by the row's content view; the wait below passes once the detail's
        // content shows, that is once it has loaded.
        list(manager).getChildAt(2).findViewById(R.id.ll_content).performClick();
        CoachDetailActivity detail = next(manager, CoachDetailActivity.class);
        StubServerHelper.idleUntil(() -> detail.findViewById(R.id.v_content).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_edit).performClick();
        CreateCoachActivity edit = next(detail, CreateCoachActivity.class);
        ((EditText) edit.findViewById(R.id.edit_title)).setText("主教练");
        edit.findViewById(R.id.btn_confirm).performClick();
        // Only the title is changed; the detail is not rebuilt, so this wait proves it refreshes
        // itself after the edit.
        StubServerHelper.idleUntil(() -> "主教练".contentEquals(((TextView) detail.findViewById(R.id.tv_coach_title)).getText()));

        detail.findViewById(R.id.btn_delete).performClick();
        // Delete asks for confirmation in a SweetAlert dialog, and only its confirm button sends
        // the request.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        StubServerHelper.idleUntil(detail::isFinishing);
        // The id read before deletion now finds no coach in the catalog.
        assertNull(SERVER.area(CatalogArea.class).coach(coach.get("id").getAsInt()));
        // The manager's list drops back to the two seeded coaches.
        StubServerHelper.idleUntil(() -> list(manager).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aNewCoachWithoutAPictureShowsTheCodesMessage() {
        // Built without an intent and with only a name filled in, so the picture check is the one
        // that fails.
        CreateCoachActivity create = Robolectric.buildActivity(CreateCoachActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edit_name)).setText("张教练");
        create.findViewById(R.id.btn_confirm).performClick();

        assertEquals("请上传你的靓照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFilterNarrowsTheListByName() {
        CoachManagerActivity manager = Robolectric.buildActivity(CoachManagerActivity.class).setup().get();
        StubServerHelper.idleUntil(() -> list(manager).getAdapter().getItemCount() == 2);
        // The filter panel's name 王 matches only 王老师 among the two seeds, leaving one row.
        manager.findViewById(R.id.iv_filter).performClick();
        ((EditText) manager.findViewById(R.id.edit_name)).setText("王");
        manager.findViewById(R.id.btn_confirm).performClick();

        StubServerHelper.idleUntil(() -> list(manager).getAdapter().getItemCount() == 1);
        assertEquals("王老师", nameAt(list(manager), 0));
    }

    @Test
    public void anotherOrganisationCannotDeleteTheCoach() {
        // Logs in as another user found by login name, replacing the organisation login from
        // logInAsTheOrganisation.
        OrgManaging.logIn(SERVER.users.find("loginName", "13800000011").get("id").getAsInt());

        // failureOf returns the failure message; for this user, coach 1 is answered as not
        // existing.
        assertEquals("教练不存在", OrgManaging.failureOf((screen, listener) ->
                Api_2.deleteCoachByID(screen, "1", listener, ServiceResult.class)));
        // Coach 1 is still stored with its seeded name, so nothing was deleted.
        assertEquals("李老师", SERVER.area(CatalogArea.class).coach(1).get("name").getAsString());
    }
}
