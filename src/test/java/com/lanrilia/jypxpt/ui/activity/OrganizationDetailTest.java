/*
 * Checks the organisation detail screen against the shared stub server while logged in as user 1:
 * what it shows for organisation 2, that the collect icon records a collection on the server and
 * swaps its drawable, that the courses section opens a course's detail, and that taps made before
 * the detail request is answered start nothing. Activities are built directly with Robolectric
 * rather than through the Screens rule.
 */
package com.lanrilia.jypxpt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.ui.activity.mine.CourseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import stubserver.CatalogArea;
import stubserver.CollectArea;
import stubserver.StubServer;

/**
 * An organisation's detail page, collecting it, and its courses.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationDetailTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    /**
     * Set by each test so that text() reads from the screen that test built.
     */
    private OrganizationDetailActivity activity;

    @Before
    public void logIn() {
        // The server issues a token for user 1 and it is set on the app config, so collecting is
        // done as that user.
        AppConfig.getInstance().setToken(SERVER.users.issueToken(SERVER.users.byId(1)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheOrganisationAndCollectingItMarksItCollected() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailActivity.class)
                .putExtra(AppKeyManager.EXTRA_ID, 2);
        activity = Robolectric.buildActivity(OrganizationDetailActivity.class, intent).setup().get();
        // The name stays empty until the detail answer arrives, so its text is the sign that the
        // screen is filled.
        StubServerHelper.idleUntil(() -> !text(R.id.tv_name).isEmpty());
        assertEquals("阳光培训中心", text(R.id.tv_name));
        assertEquals("北京市海淀区学院路30号", text(R.id.tv_address));
        // the seed's 245 sales, plus what other tests of this server have bought
        int sales = 0;
        for (JsonObject course : SERVER.area(CatalogArea.class).coursesOf(2)) {
            // Only this organisation's courses with status ON_SALE count; for example on-sale
            // courses of 100 and 30 and an off-sale one of 50 give 130人已预约.
            sales += course.get("status").getAsInt() == CatalogArea.ON_SALE ? course.get("saleNum").getAsInt() : 0;
        }
        assertEquals(sales + "人已预约", text(R.id.tv_saleNum));
        LinearLayout sections = activity.findViewById(R.id.ll_content);
        // The first section's heading is 课程, so child 1 of the container is that section's first
        // course.
        assertEquals("课程", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The server must hold no collection of organisation 2 for user 1 before the tap.
        assertFalse(SERVER.area(CollectArea.class).collected(1, CollectArea.ORG, 2));

        ImageView collect = activity.findViewById(R.id.iv_collect);
        collect.performClick();

        StubServerHelper.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SERVER.area(CollectArea.class).collected(1, CollectArea.ORG, 2));
        // The icon changes only after the server answers, so the resource the drawable was made
        // from is polled.
        StubServerHelper.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.icon_collected);

        // the first course of the courses section opens its detail
        sections.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(AppKeyManager.EXTRA_ID, 0));
    }

    @Test
    public void tapsBeforeTheDetailHasAnsweredDoNothing() {
        CountDownLatch held = new CountDownLatch(1);
        // The handler for organisation 9999 blocks on the latch, so the detail answer is still
        // pending while the location and chat icons are tapped.
        SERVER.on("/api/org/findOrgDetail", "id", "9999", call -> {
            held.await();
            return null;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailActivity.class)
                .putExtra(AppKeyManager.EXTRA_ID, 9999);
        activity = Robolectric.buildActivity(OrganizationDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_location).performClick();
        activity.findViewById(R.id.iv_chat).performClick();
        // The latch is released before the assertion so the blocked server call can finish;
        // neither tap may have started an activity.
        held.countDown();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
