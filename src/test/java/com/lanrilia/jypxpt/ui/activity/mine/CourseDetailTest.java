/*
 * Opens a course's detail screen as user 1, checks the shown fields, then takes a coupon through
 * the coupon dialog and checks that the stub server recorded it exactly once. Each test logs in
 * with a fresh token before building the screen, and open must run before the helpers that read
 * activity.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CouponArea;
import stubserver.StubServer;

/**
 * A course's detail page, and taking its coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    /**
     * Set by open; text and takeFirstCoupon read it, so they fail before open has run.
     */
    private CourseDetailActivity activity;

    @Before
    public void logIn() {
        // Stores a token the stub server issued for user 1, so the screen's requests are made as
        // that user.
        AppConfig.getInstance().setToken(SERVER.users.issueToken(SERVER.users.byId(1)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void open(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra(AppKeyManager.EXTRA_ID, courseId)
                .putExtra(AppKeyManager.EXTRA_DETAILTYPE, 1);
        activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // Both name and organisation are filled from the server, so the detail counts as loaded
        // once neither is empty.
        StubServerHelper.idleUntil(() -> !text(R.id.tv_name).isEmpty() && !text(R.id.tv_org).isEmpty());
    }

    /**
     * Taps the take button of the first coupon in the coupon dialog.
     */
    private void takeFirstCoupon() {
        View couponRow = activity.findViewById(R.id.layout_coupon);
        // The coupon row becomes visible only once coupons have loaded; a click before that would
        // open nothing.
        StubServerHelper.idleUntil(() -> couponRow.getVisibility() == View.VISIBLE);
        couponRow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rlv_content);
        // The dialog's list fills asynchronously, so the first row is taken only after it has a
        // child.
        StubServerHelper.idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_coupon_status).performClick();
    }

    @Test
    public void theDetailShowsTheCourseAndATakenCouponIsTheUsers() {
        open(1);
        assertEquals("少儿编程入门", text(R.id.tv_name));
        assertEquals("¥ 1680.0", text(R.id.tv_discount_price));
        assertEquals("阳光培训中心", text(R.id.tv_org));
        assertEquals("北京市海淀区学院路30号", text(R.id.tv_address));
        // takenCoupon(1, 1) is null, so nothing is recorded before the tap.
        assertNull(SERVER.area(CouponArea.class).takenCoupon(1, 1));

        takeFirstCoupon();

        StubServerHelper.idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, coupon 1 is the one stored as taken.
        assertEquals(1, SERVER.area(CouponArea.class).takenCoupon(1, 1).get("couponId").getAsInt());
    }

    @Test
    public void aCouponIsTakenOnlyOnce() {
        // Course 8 is opened so that coupon 3 is the first one offered.
        open(8);
        View couponRow = activity.findViewById(R.id.layout_coupon);
        StubServerHelper.idleUntil(() -> couponRow.getVisibility() == View.VISIBLE);
        // taken meanwhile on another device: the page still offers it
        SERVER.area(CouponArea.class).take(1, 3);

        takeFirstCoupon();

        StubServerHelper.idleUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one record of coupon 3 remains, so the second take added none.
        assertEquals(1, SERVER.area(CouponArea.class).takenBy(1).stream().filter(t -> t.get("couponId").getAsInt() == 3).count());
    }
}
