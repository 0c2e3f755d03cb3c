/*
 * Checks the collection flows against the stub server. A reward collected on its detail screen
 * shows in the reward collection list and leaves it once cancelled, and a course and an
 * organisation collected through Api.collectSave show in their own lists. Screens are built with
 * Robolectric, and the helpers wait for the collect icon to change or the refresh spinner to stop
 * before reading, so the asserts see loaded data.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Reward;
import com.lanrilia.jypxpt.entity.vo.CourseOrgVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.reward.RewardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.CatalogArea;
import stubserver.StubServer;

/**
 * What is collected on its own screen shows in the collection lists, and goes when cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    /**
     * The same server object StubServerHelper holds, used here to look up catalog courses and
     * counts.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;

    /** Taps the collect icon of reward 4's detail once it shows the given state; the toast. */
    private static String tapCollect(int icon) {
        // Each call builds a fresh detail for reward 4, so its icon shows the server's state
        // rather than the last tap's.
        RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class,
                new Intent().putExtra(AppKeyManager.EXTRA_ID, 4)).setup().get();
        ImageView collect = detail.findViewById(R.id.iv_collect);
        // Waits for the icon made from the given resource, so icon_collect means the reward is not
        // yet collected; after the tap it waits for any other icon, so the toast read next is the
        // tap's answer.
        StubServerHelper.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == icon);
        collect.performClick();
        StubServerHelper.idleUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() != icon);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows of a collection list once loaded. */
    private static List<?> rows(Activity screen, int refresh, int list) {
        SwipeRefreshLayout refreshing = screen.findViewById(refresh);
        // The adapter is read only after the refresh spinner stops, so it holds the loaded rows.
        StubServerHelper.idleUntil(() -> !refreshing.isRefreshing());
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData();
    }

    private static List<String> themes(Activity hub) {
        // Opens the reward collection through the hub's row; each call builds a new list screen,
        // so a second call sees the state after cancelling.
        hub.findViewById(R.id.ll_my_collection_reward).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        MyCollectionRewardActivity rewards = Robolectric.buildActivity(MyCollectionRewardActivity.class, intent).setup().get();
        List<String> themes = new ArrayList<>();
        for (Object row : rows(rewards, R.id.refreshLayout, R.id.list_data)) {
            themes.add(((Reward) row).getTheme());
        }
        return themes;
    }

    @Test
    public void aRewardCollectedOnItsDetailIsInTheCollectionUntilCancelled() {
        // Waiting on icon_collect means reward 4 starts uncollected for user 1; the first tap
        // collects it and the second, on icon_collected, cancels it.
        OrgManaging.logIn(1);
        assertEquals("收藏成功", tapCollect(R.drawable.icon_collect));
        MyCollectionActivity hub = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // The newly collected reward is expected first in the list.
        assertEquals("篮球陪练1", themes(hub).get(0));

        assertEquals("取消收藏成功", tapCollect(R.drawable.icon_collected));
        assertFalse(themes(hub).contains("篮球陪练1"));
    }

    @Test
    public void collectedCoursesAndOrganisationsShowInTheirLists() {
        OrgManaging.logIn(2);
        // The first catalog course is used, with its serviceId as the organisation to collect.
        JsonObject course = SERVER.area(CatalogArea.class).courses().get(0);
        int courseId = course.get("id").getAsInt();
        int orgId = course.get("serviceId").getAsInt();
        // Each slot is filled by its listener on success, so both being non-null means both saves
        // answered.
        ServiceResult[] done = new ServiceResult[2];
        // A bare Activity only hosts the two Api calls.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The two calls differ in the id and the fourth argument, 1 for the course and 4 for the
        // organisation; the third is 1 in both.
        Api.collectSave(host, courseId, 1, 1, saved(done, 0), ServiceResult.class);
        Api.collectSave(host, orgId, 1, 4, saved(done, 1), ServiceResult.class);
        StubServerHelper.idleUntil(() -> done[0] != null && done[1] != null);

        List<?> courses = rows(Robolectric.buildActivity(CollectCourseActivity.class).setup().get(), R.id.refreshLayout, R.id.list_data);
        assertEquals(courseId, ((CourseOrgVo) courses.get(0)).getCourseId());
        List<?> orgs = rows(Robolectric.buildActivity(CollectOrgActivity.class).setup().get(), R.id.refreshLayout, R.id.list_data);
        assertEquals(orgId, ((CourseOrgVo) orgs.get(0)).getId());
        // The organisation row's course count must equal the stub server's own count for that
        // organisation.
        assertEquals(SERVER.area(CatalogArea.class).courseNum(orgId), ((CourseOrgVo) orgs.get(0)).getCourseNum());
    }

    /**
     * Stores a success in its slot; a failure throws an AssertionError carrying the server's
     * message.
     */
    private static HttpListener<ServiceResult> saved(ServiceResult[] done, int index) {
        return new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                done[index] = result;
            }

            @Override
            public void onFailed(String message) {
                throw new AssertionError(message);
            }
        };
    }
}
