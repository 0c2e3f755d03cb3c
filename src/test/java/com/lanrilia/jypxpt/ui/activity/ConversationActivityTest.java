/*
 * Checks ConversationActivity's two tabs: notices for the logged-in user, fetched from the stub
 * server, and chat conversations from JMessageClient. Each test first creates state, either
 * directly in the server's areas or by driving other screens as another user. It then logs in with
 * OrgManaging.logIn, opens the activity with a type extra, and waits for the tab's RecyclerView to
 * fill. Finally it lays the list out by hand so rows exist, and clicks rows to check the intent
 * each starts and the notice's state on the server.
 */
package com.lanrilia.jypxpt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.adapter.NoticeAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.RewardEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.from.RewardForm;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogCenterActivity;
import com.lanrilia.jypxpt.ui.activity.mine.BuyCourseConfirmActivity;
import com.lanrilia.jypxpt.ui.activity.mine.OrderDetailActivity;
import com.lanrilia.jypxpt.ui.activity.mine.OrgManaging;
import com.lanrilia.jypxpt.ui.activity.reward.RewardDetailActivity;
import com.lanrilia.jypxpt.ui.fragment.ChatFragment;
import com.lanrilia.jypxpt.ui.fragment.NoticeFragment;
import com.lanrilia.jypxpt.widgets.PinEntryEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.BiConsumer;

import cn.jpush.im.android.api.JMessageClient;
import jiguang.chat.activity.ChatActivity;
import stubserver.AccountArea;
import stubserver.NoticeArea;
import stubserver.OrderArea;
import stubserver.StubServer;

/**
 * The notices of the logged-in user and the chat conversations, each row opening its
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /**
     * Reading this field starts the server before any screen calls it.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;

    /** The user's notices as a learner (type 1) or as a provider (type 2). */
    private static ConversationActivity openAs(int userId, int type) {
        // Logs in before the activity is built, since building it with setup already runs its
        // first loads.
        OrgManaging.logIn(userId);
        return Robolectric.buildActivity(ConversationActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    private static RecyclerView listOf(ConversationActivity activity, Class<? extends Fragment> tab) {
        // The tab is found by fragment class, since both tabs look their list up under the same
        // recyclerView id.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // A tab that is not among the attached fragments fails here.
        throw new AssertionError("No tab " + tab.getSimpleName());
    }

    /** The first row of the tab's list, laid out once the list holds rows. */
    private static View firstRow(ConversationActivity activity, Class<? extends Fragment> tab) {
        return row(activity, tab, 0);
    }

    private static View row(ConversationActivity activity, Class<? extends Fragment> tab, int position) {
        RecyclerView rows = listOf(activity, tab);
        // Waits for the first page of data; until it arrives there are no rows to lay out.
        StubServerHelper.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        // Measures and lays out the list at 480 by 800 px so view holders are bound for the
        // visible positions. A position outside that area has no holder, and the itemView read
        // then throws.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the notice row shows unread (NoticeAdapter's colour). */
    private static boolean unread(View row) {
        TextView content = row.findViewById(R.id.tvContent);
        return content.getCurrentTextColor() == content.getResources().getColor(R.color.notice_unread);
    }

    /** The server's notice behind the row at position. */
    private static JsonObject notice(ConversationActivity activity, int position) {
        NoticeAdapter notices = (NoticeAdapter) listOf(activity, NoticeFragment.class).getAdapter();
        // Maps the row to its adapter item and looks that id up among the server's notices, so the
        // state read is the server's.
        return SERVER.area(NoticeArea.class).byId(notices.getData().get(position).getId());
    }

    /** Sends a request through the app's Api and waits for its answer. */
    private static ServiceResult sent(BiConsumer<Activity, HttpListener<ServiceResult>> request) {
        // A one-element array lets the anonymous listener hand the answer out.
        ServiceResult[] answer = new ServiceResult[1];
        // A fresh bare Activity serves as the context of each request.
        request.accept(Robolectric.buildActivity(Activity.class).setup().get(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                answer[0] = result;
            }

            @Override
            public void onFailed(String message) {
                // Any failure fails the test at once, from inside the callback.
                throw new AssertionError(message);
            }
        });
        // Only a success ends the wait; a failure has already thrown.
        StubServerHelper.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** A reward that user 1 publishes unpaid; its id. */
    private static int rewardOf1() {
        // User 1 is the publisher, so the later application is noticed to user 1.
        OrgManaging.logIn(1);
        RewardForm form = new RewardForm();
        form.setTheme("象棋陪练");
        form.setTaskTarget("学会开局");
        form.setTaskContent("每周一次");
        form.setAddress("北京市海淀区");
        form.setTaskStatus(1);
        sent((host, done) -> Api.saveReward(host, form, done, ServiceResult.class));
        // Searches by the theme just saved and returns the first hit's id.
        RewardEntity mine = (RewardEntity) sent((host, done) -> Api.findRewardList(host, 2, "象棋陪练", 0, 0, 0, 0, -1, 0, 1, done, RewardEntity.class));
        return mine.getList().get(0).getId();
    }

    @Test
    public void anApplicationForARewardAndANewFollowerAreNoticedUnreadEachOpeningItsScreen() {
        int rewardId = rewardOf1();
        // User 2 applies, so the notice goes to the publisher, user 1.
        OrgManaging.logIn(2);
        RewardDetailActivity reward = Robolectric.buildActivity(RewardDetailActivity.class, new Intent().putExtra(AppKeyManager.EXTRA_ID, rewardId)).setup().get();
        Button apply = reward.findViewById(R.id.btn_1);
        // Waits for the label that allows applying before clicking, then for the applied label as
        // a sign that the server took the application.
        StubServerHelper.idleUntil(() -> "申请接单".contentEquals(apply.getText()));
        apply.performClick();
        StubServerHelper.idleUntil(() -> "已申请".contentEquals(apply.getText()));
        // 阳光培训 follows 小明 in the seed: it stops, then follows anew
        BlogCenterActivity center = Robolectric.buildActivity(BlogCenterActivity.class, new Intent().putExtra("userid", "1")).setup().get();
        Button follow = center.findViewById(R.id.btn_attention);
        StubServerHelper.idleUntil(() -> "已关注".contentEquals(follow.getText()));
        // Confirming the dialog unfollows; a second click then follows again, which creates a new
        // follow notice.
        follow.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerHelper.idleUntil(() -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        StubServerHelper.idleUntil(() -> "已关注".contentEquals(follow.getText()));

        // Opens as user 1, in the learner view, where both notices arrive.
        ConversationActivity activity = openAs(1, 1);
        // The follow came after the application and sits at row 0, so the list is newest first.
        View follower = row(activity, NoticeFragment.class, 0);
        View application = row(activity, NoticeFragment.class, 1);
        assertEquals("阳光培训关注了您", text(follower, R.id.tvContent));
        assertEquals("有人申请承接您发布的悬赏，请尽快选择承接人", text(application, R.id.tvContent));
        assertTrue(unread(follower) && unread(application));

        // Clicking the application row starts the reward screen with the reward's id.
        application.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(rewardId, opened.getIntExtra(AppKeyManager.EXTRA_ID, 0));
        row(activity, NoticeFragment.class, 0).performClick();
        // Clicking the follower row is checked on the server: its notice must reach state 2 before
        // the blog intent is read.
        StubServerHelper.idleUntil(() -> notice(activity, 0).get("state").getAsInt() == 2);
        Intent blog = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogCenterActivity.class.getName(), blog.getComponent().getClassName());
        // The follower is user 2, so the blog opened is theirs.
        assertEquals("2", blog.getStringExtra("userid"));
        assertEquals("阳光培训的博客", blog.getStringExtra("title"));
    }

    @Test
    public void aCourseOrderPaidByBalanceIsNoticedToItsOrganisationAndOpensTheOrder() {
        // Credits user 1's balance so that paying for the course from the balance has funds.
        SERVER.area(AccountArea.class).credit(1, new BigDecimal("999"), AccountArea.IN, 0, "test");
        // A snapshot of user 1's orders; a longer list later shows that the purchase went through.
        List<JsonObject> orders = SERVER.area(OrderArea.class).boughtBy(1);
        OrgManaging.logIn(1);
        // 数学思维训练, of 阳光培训中心
        BuyCourseConfirmActivity buy = Robolectric.buildActivity(BuyCourseConfirmActivity.class, new Intent().putExtra(BuyCourseConfirmActivity.COURSE_ID, 2)).setup().get();
        // The form shows once the course has loaded.
        StubServerHelper.idleUntil(() -> buy.findViewById(R.id.v_content).getVisibility() == View.VISIBLE);
        ((EditText) buy.findViewById(R.id.edit_username)).setText("王小明");
        ((EditText) buy.findViewById(R.id.edit_user_mobile)).setText("13800000001");
        ((CheckBox) buy.findViewById(R.id.pay_ck)).setChecked(true);
        // Paying opens a dialog, and the wait below ends once it holds the PIN entry.
        buy.findViewById(R.id.btn_to_pay).performClick();
        StubServerHelper.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_pin_entry) != null);
        ((PinEntryEditText) ShadowDialog.getLatestDialog().findViewById(R.id.view_pin_entry)).setText("123456");
        // Setting all six digits submits the payment; the wait ends when the server records the
        // new order.
        StubServerHelper.idleUntil(() -> SERVER.area(OrderArea.class).boughtBy(1).size() > orders.size());

        // Opens as user 2, in the provider view, to see the new-order notice.
        ConversationActivity activity = openAs(2, 2);
        View row = firstRow(activity, NoticeFragment.class);
        assertEquals("您有一个新的课程订单", text(row, R.id.tvContent));
        assertTrue(unread(row));
        row.performClick();
        StubServerHelper.idleUntil(() -> notice(activity, 0).get("state").getAsInt() == 2);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Compares with the first of user 1's orders in the server's listing.
        assertEquals(SERVER.area(OrderArea.class).boughtBy(1).get(0).get("id").getAsString(), order.getStringExtra("orderId"));
    }

    @Test
    public void scrollingPastTheFirstPageOfNoticesAppendsTheNextOne() {
        // A fresh user, so the 21 notices added below are the only ones.
        int userId = SERVER.users.add(new JsonObject(), "pw").get("id").getAsInt();
        for (int i = 1; i <= 21; i++) {
            SERVER.area(NoticeArea.class).add(userId, 1, 7, i, "", "订单通知 " + i);
        }
        ConversationActivity activity = openAs(userId, 1);
        firstRow(activity, NoticeFragment.class);
        RecyclerView list = listOf(activity, NoticeFragment.class);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // The first page holds 20 of the 21 notices.
        assertEquals(20, list.getAdapter().getItemCount());

        // scrollBy moves the list to its end. onNestedScroll then passes the refresh layout a
        // further scroll, which starts the load of the next page.
        list.scrollBy(0, 100_000);
        refresh.onNestedScroll(list, 0, 0, 0, 100);
        StubServerHelper.idleUntil(() -> list.getAdapter().getItemCount() > 20);
        assertEquals(21, list.getAdapter().getItemCount());
        // The list is newest first, so the last item, index 20, is the first notice added.
        assertEquals("订单通知 1", ((NoticeAdapter) list.getAdapter()).getData().get(20).getContext());
    }

    @Test
    public void aRefreshAfterTheLastNoticeIsGoneEmptiesTheListAndTheUnreadMark() {
        int userId = SERVER.users.add(new JsonObject(), "pw").get("id").getAsInt();
        JsonObject notice = SERVER.area(NoticeArea.class).add(userId, 1, 7, 1, "", "订单通知");
        ConversationActivity activity = openAs(userId, 1);
        firstRow(activity, NoticeFragment.class);
        RecyclerView list = listOf(activity, NoticeFragment.class);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // Reassigns the server's notice away from this user, so the next fetch finds nothing.
        notice.addProperty("userId", 0);

        // Starts a pull-to-refresh from code; isRefreshing turns false once the refresh has
        // finished.
        refresh.autoRefresh();
        StubServerHelper.idleUntil(() -> !refresh.isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());
        // The tab's unread mark is hidden as well.
        assertEquals(View.GONE, activity.findViewById(R.id.ivNotice).getVisibility());
    }

    @Test
    public void aSentChatMessageShowsUnreadInTheReceiversListAndOpensTheChat() {
        // The nanoTime suffixes keep these names apart from any registered earlier in the same
        // JVM.
        String sender = "sender" + System.nanoTime();
        String receiver = "receiver" + System.nanoTime();
        JMessageClient.register(sender, "pw", null);
        JMessageClient.register(receiver, "pw", null);
        // Sends as the sender, then logs in as the receiver, whose conversations the screen lists.
        JMessageClient.login(sender, "pw", null);
        JMessageClient.sendTextMessage(receiver, null, "明天几点上课？");
        JMessageClient.login(receiver, "pw", null);

        ConversationActivity activity = openAs(1, 1);
        // The chat tab's unread mark shows as soon as the screen opens.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivChat).getVisibility());
        // Index 1 is the chat tab.
        activity.viewPager.setCurrentItem(1);
        View row = firstRow(activity, ChatFragment.class);
        assertEquals(sender, text(row, R.id.tvName));
        assertEquals("明天几点上课？", text(row, R.id.tvContent));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivNotice).getVisibility());

        row.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the sender as its target.
        assertEquals(sender, chat.getStringExtra("targetId"));
    }
}
