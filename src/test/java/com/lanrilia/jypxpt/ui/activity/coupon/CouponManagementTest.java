/*
 * Drives the coupon screens under Robolectric against the shared stub server and checks the
 * server's coupon area after each step. The main test loads the manager list, creates a coupon
 * through CreateCouponActivity, has another user take it through Api_2, and switches it off from
 * CouponDetailActivity. The other tests cover the client-side check for a missing course, the
 * server refusing a reduction equal to the amount, and opening the editor with date-only times.
 * The organisation is logged in before each test, and obtainAs logs it back in after acting as
 * another user.
 */
package com.lanrilia.jypxpt.ui.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.ui.activity.mine.OrgManaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stubserver.CouponArea;
import stubserver.StubServer;

/**
 * An organisation creates a coupon for one of its courses; another user takes it; the owner
 * takes it off the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponManagementTest {

    /**
     * Static and shared with other test classes, so the created coupon is found as the last item
     * of the server's list rather than by a fixed id.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;

    @Before
    public void logInAsTheOrganisation() {
        OrgManaging.logIn(OrgManaging.ORG);
    }

    /** Api_2.obtainCoupon as the user; null on success, else the server's message. */
    private static String obtainAs(int userId, int couponId) {
        // The request is sent as whichever user is logged in, so the login is switched first and
        // set back to the organisation afterwards; later steps then run as the owner again.
        OrgManaging.logIn(userId);
        String failure = OrgManaging.failureOf((screen, listener) ->
                Api_2.obtainCoupon(screen, String.valueOf(couponId), listener, ServiceResult.class));
        OrgManaging.logIn(OrgManaging.ORG);
        return failure;
    }

    private static String statusOfLastRow(RecyclerView list) {
        // A RecyclerView has no child rows until it is measured and laid out; the 1000 by 2000 box
        // lets rows be bound so getChildAt can reach them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The last adapter position is used as a child index, so this relies on every row fitting
        // in the laid-out box.
        View row = list.getChildAt(list.getAdapter().getItemCount() - 1);
        // Name and status are joined by one space, e.g. "满500减50 已上架", which is the form the test
        // compares against.
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText();
    }

    @Test
    public void aCouponCreatedForACourseIsTakenByAnotherUserAndSwitchedOffByItsOwner() {
        CouponManagerActivity manager = Robolectric.buildActivity(CouponManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv_list);
        // Rows are counted only after the refresh indicator stops, so rows still loading are not
        // missed.
        StubServerHelper.idleUntil(() -> !((android.support.v4.widget.SwipeRefreshLayout) manager.findViewById(R.id.swipe_refresh)).isRefreshing());
        // The new coupon is expected at position before, which becomes the last row.
        int before = list.getAdapter().getItemCount();

        manager.findViewById(R.id.btn_add).performClick();
        // The intent the add button fired is read from the shadow and used to build the next
        // screen, so any extras the manager put in it are kept.
        CreateCouponActivity create = Robolectric.buildActivity(CreateCouponActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // Fields are filled only after ll_content becomes visible, that is, after the screen's own
        // loading has finished.
        StubServerHelper.idleUntil(() -> create.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        ((EditText) create.findViewById(R.id.edit_coupon_name)).setText("满500减50");
        ((EditText) create.findViewById(R.id.edit_satisfy_amount)).setText("500");
        ((EditText) create.findViewById(R.id.edit_mitigate_amount)).setText("50");
        create.findViewById(R.id.ll_relation_course).performClick();
        // The course picker is a popup window whose content is a ListView; position 0 is the
        // course the server stores with id 1, as checked below.
        ListView courses = (ListView) shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        courses.performItemClick(null, 0, 0);
        assertEquals("少儿编程入门", ((TextView) create.findViewById(R.id.tv_course_name)).getText().toString());
        // One click on the start field leads to two date dialogs in turn: the first sets today as
        // the start, the second sets the end 30 days later.
        create.findViewById(R.id.tv_validity_start).performClick();
        OrgManaging.pickDay(Calendar.getInstance());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 30);
        OrgManaging.pickDay(end);
        create.findViewById(R.id.btn_confirm).performClick();
        // The screen finishes only once the server has accepted the coupon.
        StubServerHelper.idleUntil(create::isFinishing);

        List<JsonObject> coupons = SERVER.area(CouponArea.class).coupons();
        JsonObject coupon = coupons.get(coupons.size() - 1);
        assertEquals("满500减50", coupon.get("name").getAsString());
        assertEquals(1, coupon.get("courseId").getAsInt());
        // The list must gain exactly one row before its last row is read.
        StubServerHelper.idleUntil(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("满500减50 已上架", statusOfLastRow(list));

        int id = coupon.get("id").getAsInt();
        // User 1 takes the coupon; null means the server accepted it, and it then holds a taken
        // record for that user and coupon.
        assertEquals(null, obtainAs(1, id));
        assertNotNull(SERVER.area(CouponArea.class).takenCoupon(1, id));

        // Row index before is the new coupon, and its ll_content opens the detail screen.
        list.getChildAt(before).findViewById(R.id.ll_content).performClick();
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // Sold-out is pressed only after ll_status_on is visible, that is, after the detail has
        // loaded.
        StubServerHelper.idleUntil(() -> detail.findViewById(R.id.ll_status_on).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_sold_out).performClick();
        StubServerHelper.idleUntil(detail::isFinishing);

        // Status is read from the object fetched earlier, so the test relies on the server's list
        // holding live objects; "1" is the switched-off value.
        assertEquals("1", coupon.get("status").getAsString());
        StubServerHelper.idleUntil(() -> statusOfLastRow(list).equals("满500减50 已下架"));
        // A different user, found by login name, now gets the server's refusal text for the
        // switched-off coupon.
        assertEquals("优惠券不存在或已失效", obtainAs(SERVER.users.find("loginName", "13800000011").get("id").getAsInt(), id));
    }

    @Test
    public void aCouponWithoutACourseShowsTheCodesMessage() {
        CreateCouponActivity create = Robolectric.buildActivity(CreateCouponActivity.class).setup().get();
        StubServerHelper.idleUntil(() -> create.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        ((EditText) create.findViewById(R.id.edit_coupon_name)).setText("满500减50");
        ((EditText) create.findViewById(R.id.edit_satisfy_amount)).setText("500");
        ((EditText) create.findViewById(R.id.edit_mitigate_amount)).setText("50");
        // No course was picked, and the toast is asserted with no wait, so this refusal happens on
        // the client.
        create.findViewById(R.id.btn_confirm).performClick();

        assertEquals("请选择关联课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerRefusesAReductionNotBelowTheAmount() {
        // Both amounts are 100, so the reduction is not below the amount.
        assertEquals("减免金额须大于0且小于满足金额", OrgManaging.failureOf((screen, listener) -> Api_2.editCouponInfo(screen, null, "1",
                "2030-01-01 00:00:00", "2030-02-01 23:59:59", "100", "100", "满100减100", listener, ServiceResult.class)));
    }

    @Test
    public void aCouponWhoseDatesHaveNoTimeOpensForEditing() {
        // startTime and endTime carry only a date; the test passes if the screen parses the JSON
        // and fills the name field.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateCouponActivity.class).putExtra("isEdit", true)
                .putExtra("coupon", "{\"id\":\"1\",\"courseId\":\"1\",\"name\":\"编程入门立减\",\"startTime\":\"2024-01-01\",\"endTime\":\"2099-12-31\"}");
        CreateCouponActivity create = Robolectric.buildActivity(CreateCouponActivity.class, edit).setup().get();
        assertEquals("编程入门立减", ((EditText) create.findViewById(R.id.edit_coupon_name)).getText().toString());
    }
}
