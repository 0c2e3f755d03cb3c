/*
 * Drives course editing for the seeded organisation. One long test adds a course with a coach and
 * group-buy dates, then checks the stub server's record, the manager list, the detail, the coach
 * preview and the edit screen reopened from the detail. Each screen is built from the intent its
 * predecessor started, and results are passed back by hand with receiveResult, so the steps depend
 * on their order. Shorter tests check the missing-name and missing-child-type toasts, the sparring
 * manager's list and the server's refusal of a coach outside the organisation.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.entity.from.CourseForm;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.ui.activity.study.SelectCoachActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.CatalogArea;
import stubserver.StubServer;

/**
 * An organisation adds a course with a coach, its dates and group-buy dates; it shows in the
 * manager's list and among the organisation's courses on sale, and its detail shows its dates,
 * previews its coach and opens the edit screen with the dates again.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseManagementTest {

    /**
     * The same server object StubServerHelper holds, so catalog reads see what the screens saved.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;
    /** The seeded organisation: courses 少儿编程入门, 数学思维训练, 暑期研学营, the sparring 编程竞赛集训, and the coach 李老师. */
    private static final int ORG = OrgManaging.ORG;

    @Before
    public void logInAsTheOrganisation() {
        // Runs before each test, so every test starts logged in as ORG.
        OrgManaging.logIn(ORG);
    }

    /**
     * courseType picks the list: with the seed noted on ORG, 1 lists its three courses and 2 its
     * one sparring course.
     */
    private static CourseManagerActivity manager(int courseType) {
        Intent intent = new Intent().putExtra(AppKeyManager.EXTRA_TITLE, "课程管理")
                .putExtra(AppKeyManager.EXTRA_LINEFLAG, 0).putExtra("courseType", courseType);
        return Robolectric.buildActivity(CourseManagerActivity.class, intent).setup().get();
    }

    /**
     * Waits until the adapter holds count rows, lays out a 3000-pixel-tall box so the last row
     * becomes a child view, then reads that row's name.
     */
    private static String lastName(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.list_data);
        StubServerHelper.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.getChildAt(count - 1).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aCourseSavedWithItsCoachAndDatesShowsInTheListAndAmongTheOrganisationsCourses() {
        CourseManagerActivity manager = manager(1);
        // The three seeded courses come first, ending with 暑期研学营.
        assertEquals("暑期研学营", lastName(manager, 3));

        manager.findViewById(R.id.btn_add).performClick();
        Intent editIntent = shadowOf(manager).getNextStartedActivity();
        CourseEditActivity edit = Robolectric.buildActivity(CourseEditActivity.class, editIntent).setup().get();
        // Waits for the default child type 数学 to load before the form is filled.
        StubServerHelper.idleUntil(() -> "数学".contentEquals(((TextView) edit.findViewById(R.id.tv_child_type)).getText()));
        ((EditText) edit.findViewById(R.id.et_course_name)).setText("少儿围棋");
        ((EditText) edit.findViewById(R.id.et_course_description)).setText("围棋入门与对弈");
        ((EditText) edit.findViewById(R.id.et_original_price)).setText("800");

        ((SwitchButton) edit.findViewById(R.id.switch_coach)).setChecked(true);
        edit.findViewById(R.id.btn_add_coach).performClick();
        Intent selectIntent = shadowOf(edit).getNextStartedActivity();
        SelectCoachActivity select = Robolectric.buildActivity(SelectCoachActivity.class, selectIntent).setup().get();
        RecyclerView coaches = select.findViewById(R.id.list_data);
        StubServerHelper.idleUntil(() -> coaches.getAdapter().getItemCount() == 2);
        coaches.measure(0, 0);
        coaches.layout(0, 0, 1000, 2000);
        // Picks the first of the two coaches shown.
        coaches.getChildAt(0).findViewById(R.id.ll_content).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        // The result intent the select screen set is handed back to edit by hand, since
        // Robolectric keeps the two activities apart.
        shadowOf(edit).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        ((SwitchButton) edit.findViewById(R.id.sbTuan)).setChecked(true);
        ((EditText) edit.findViewById(R.id.etPTPrice)).setText("600");
        ((EditText) edit.findViewById(R.id.etPTNum)).setText("3");
        // Each date tap is followed by two picks: the start day, then an end day seven days later.
        edit.findViewById(R.id.tvTime1).performClick();
        Calendar start = Calendar.getInstance();
        OrgManaging.pickDay(start);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 7);
        OrgManaging.pickDay(end);
        edit.findViewById(R.id.layout_start_time).performClick();
        OrgManaging.pickDay(start);
        OrgManaging.pickDay(end);
        // Saving finishes the edit screen once the server answers, so the catalog is read only
        // after the wait.
        edit.findViewById(R.id.btn_save).performClick();
        StubServerHelper.idleUntil(edit::isFinishing);

        List<JsonObject> courses = SERVER.area(CatalogArea.class).coursesOf(ORG);
        JsonObject course = courses.get(courses.size() - 1);
        assertEquals("少儿围棋", course.get("name").getAsString());
        // The chosen first coach is stored as coachIds 1.
        assertEquals("1", course.get("coachIds").getAsString());
        assertEquals(1, course.get("hasCoach").getAsInt());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start.getTime()), course.get("assembleStartTime").getAsString());
        // 168 is 7 × 24, the seven-day span from start to end counted in hours.
        assertEquals("168", course.get("assembleTime").getAsString());
        // The new course is stored as on sale, so it counts among the organisation's courses on
        // sale.
        assertEquals(CatalogArea.ON_SALE, course.get("status").getAsInt());

        // RESULT_OK is delivered by hand; the manager then lists four rows, with the new course
        // last.
        shadowOf(manager).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals("少儿围棋", lastName(manager, 4));

        ((RecyclerView) manager.findViewById(R.id.list_data)).getChildAt(3).performClick();
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // The coach row shows because the course has a coach; it is clicked only once shown.
        StubServerHelper.idleUntil(() -> detail.findViewById(R.id.layout_coach).isShown());
        detail.findViewById(R.id.layout_coach).performClick();
        CoachPreviewActivity preview = Robolectric.buildActivity(CoachPreviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView previewed = preview.findViewById(R.id.list_data);
        // The preview lists one row, and its tv_name shows the course's name.
        StubServerHelper.idleUntil(() -> previewed.getAdapter().getItemCount() == 1);
        assertEquals("少儿围棋", ((TextView) preview.findViewById(R.id.tv_name)).getText().toString());

        // The same end day must show on the detail and again in the edit screen opened from it.
        String endDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end.getTime());
        assertEquals(endDay, ((TextView) detail.findViewById(R.id.tv_end_time)).getText().toString());
        detail.findViewById(R.id.btn_edit).performClick();
        CourseEditActivity again = Robolectric.buildActivity(CourseEditActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(endDay, ((TextView) again.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void aCourseWithoutANameShowsTheCodesMessage() {
        // Only courseType is given, with no entity, so saving meets the empty name first.
        CourseEditActivity edit = Robolectric.buildActivity(CourseEditActivity.class,
                new Intent().putExtra("courseType", 1)).setup().get();
        edit.findViewById(R.id.btn_save).performClick();

        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherTypePickedWhileEditingAsksForItsChildType() {
        // A stored course with type 11 and child type 111 opens the screen in edit mode.
        Course course = new Gson().fromJson("{\"id\":2,\"name\":\"数学思维训练\",\"introduce\":\"思维训练\",\"type\":11,\"childType\":111,\"originalPrice\":1200}", Course.class);
        CourseEditActivity edit = Robolectric.buildActivity(CourseEditActivity.class, new Intent()
                .putExtra("courseType", 1).putExtra(AppKeyManager.EXTRA_ENTITY, course)).setup().get();
        StubServerHelper.idleUntil(() -> "数学".contentEquals(((TextView) edit.findViewById(R.id.tv_child_type)).getText()));

        edit.findViewById(R.id.layout_type).performClick();
        // 课外, whose child types are 编程, 钢琴 and 篮球
        ((ListView) shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        // No child type is picked after the type change, so saving stops on the child-type check.
        edit.findViewById(R.id.btn_save).performClick();

        assertEquals("请选择子类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSparringManagerListsOnlyTheSparringCourses() {
        CourseManagerActivity manager = manager(2);

        // courseType 2 also relabels the add button for sparring.
        assertEquals("新增陪练", ((Button) manager.findViewById(R.id.btn_add)).getText().toString());
        assertEquals("编程竞赛集训", lastName(manager, 1));
    }

    @Test
    public void theServerRefusesAnotherOrganisationsCoach() {
        // The form goes straight through Api with no screen involved; coachIds 3 names a coach the
        // server does not find for this organisation.
        CourseForm form = new CourseForm();
        form.setName("少儿围棋");
        form.setType(11);
        form.setOriginalPrice(800.0);
        form.setHasCoach(1);
        form.setCoachIds("3");

        assertEquals("教练不存在", OrgManaging.failureOf((screen, listener) -> Api.saveCourse(screen, form, listener, ServiceResult.class)));
    }
}
