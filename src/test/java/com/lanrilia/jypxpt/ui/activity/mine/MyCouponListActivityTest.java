/*
 * Checks "my coupons" for a newly created user. The test stores a coupon in the stub server's
 * coupon area and records that the user has taken it. It then opens the list, waits for the single
 * row, and checks its name and unused status. Tapping the row must start the course detail for the
 * coupon's course.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppKeyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubserver.CouponArea;

/**
 * A coupon the user took shows in my coupons, unused, and opens its course.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponListActivityTest {

    /**
     * The coupon area of the shared stub server; add stores a coupon and take links it to a user.
     */
    private static final CouponArea COUPONS = StubServerHelper.SERVER.area(CouponArea.class);

    @Test
    public void aTakenCouponShowsAndOpensItsCourse() {
        // A new user owns no coupons, so the list holds exactly the one taken below.
        JsonObject user = MineLogin.login(MineLogin.newUser());
        JsonObject coupon = new JsonObject();
        coupon.addProperty("name", "编程课满1000减100");
        coupon.addProperty("courseId", 1);
        coupon.addProperty("orgId", 2);
        coupon.addProperty("fullAmount", 1000);
        coupon.addProperty("reduceAmount", 100);
        // The window runs from yesterday to 30 days ahead, so today falls inside it whatever day
        // the test runs.
        coupon.addProperty("startTime", LocalDate.now().minusDays(1).toString());
        coupon.addProperty("endTime", LocalDate.now().plusDays(30).toString());
        // add returns the stored coupon with its id, which take then ties to the user's id.
        COUPONS.take(user.get("id").getAsInt(), COUPONS.add(coupon).get("id").getAsInt());

        MyCouponListActivity activity = Robolectric.buildActivity(MyCouponListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The list fills after the server answers, so the test waits for one child view before
        // reading it.
        StubServerHelper.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("编程课满1000减100", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_name)).getText().toString());
        assertEquals("未使用", ((TextView) list.getChildAt(0).findViewById(R.id.tv_use_status)).getText().toString());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries courseId 1 from the coupon; 0 is only the fallback when the extra is
        // missing.
        assertEquals(1, next.getIntExtra(AppKeyManager.EXTRA_ID, 0));
    }
}
