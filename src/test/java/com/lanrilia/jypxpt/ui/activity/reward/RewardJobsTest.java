/*
 * Drives the reward screens end to end under Robolectric against the shared StubServer, with user
 * 1 publishing and user 2 taking. The helpers build on each other: publishScreen fills and submits
 * the publish form, published then pays from the balance and finds the new reward's id through
 * myRewards, taken has user 2 apply and user 1 choose them, and detail opens a reward as a given
 * user. Each step that depends on a server reply waits through StubServerHelper.idleUntil with a
 * condition on the screen. Balances are read from the server's AccountArea so money moves can be
 * checked outside the app. OrgManaging.logIn must run before a screen is built, because each
 * builder opens its activity as whoever is logged in at that moment.
 */
package com.lanrilia.jypxpt.ui.activity.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.bean.Comment;
import com.lanrilia.jypxpt.entity.bean.Reward;
import com.lanrilia.jypxpt.entity.from.RewardForm;
import com.lanrilia.jypxpt.ui.activity.MainActivity;
import com.lanrilia.jypxpt.ui.activity.Screens;
import com.lanrilia.jypxpt.ui.activity.mine.MyRewardActivity;
import com.lanrilia.jypxpt.ui.activity.mine.OrdersTest;
import com.lanrilia.jypxpt.ui.activity.mine.OrgManaging;
import com.lanrilia.jypxpt.widgets.MyRewardListFilterDialog;

import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.AccountArea;
import stubserver.StubServer;

/**
 * Publishing and paying a reward, another user taking it, settling it, arbitration,
 * my rewards and their filter; two users (1 publishes, 2 takes).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    /**
     * The same server the app's requests reach, so balances and rewards read here reflect what the
     * screens did.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;

    /**
     * Only seeingMoreRewardsFromMyRewardsShowsTheRewardTab opens screens through this rule; the
     * other tests build activities directly with Robolectric.
     */
    @Rule
    public final Screens screens = new Screens();

    /** What the app's login keeps: the token and the user's id. */
    private static BigDecimal balance(int userId) {
        // Reads the user's balance straight from the server's AccountArea, bypassing the app, so a
        // test can compare it before and after a payment.
        return SERVER.area(AccountArea.class).balance(userId);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Measure specs of 0 mean UNSPECIFIED; the fixed 1000 by 3000 layout then gives RecyclerView
     * room to bind rows, which it does only during layout, so getChildCount and getChildAt stay
     * empty without this call.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }

    /** The publish screen of user 1, filled in, with its categories loaded. */
    private static PublishRewardActivity publishScreen(String theme, String amount) {
        // User 1 is logged in before the activity is built, because the screen's requests go out
        // as that user when it starts.
        OrgManaging.logIn(1);
        PublishRewardActivity publish = Robolectric.buildActivity(PublishRewardActivity.class).setup().get();
        TextView childType = publish.findViewById(R.id.tv_child_type);
        // tv_child_type fills only once the categories reply has been applied, so the form is
        // typed only after that load.
        StubServerHelper.idleUntil(() -> childType.length() > 0);
        type(publish, R.id.et_theme, theme);
        type(publish, R.id.et_validityday, "10");
        type(publish, R.id.et_task_target, "每周辅导两次");
        type(publish, R.id.et_task_content, "每次一小时");
        type(publish, R.id.et_address, "北京市海淀区");
        type(publish, R.id.et_rewardamount, amount);
        // With a theme, the click opens the pay-method dialog that callers handle next; with an
        // empty theme it shows the toast "请输入任务主题" instead, as the second test checks.
        publish.findViewById(R.id.btn_publish).performClick();
        return publish;
    }

    /** User 1 publishes a reward paid from the balance; its id, from user 1's own rewards. */
    private static int published(String theme, String amount) {
        PublishRewardActivity publish = publishScreen(theme, amount);
        // Balance payment opens a second AlertDialog to confirm; its positive button sends the
        // payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_balance_pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the screen to finish ensures the reward exists on the server before
        // myRewards looks for it.
        StubServerHelper.idleUntil(publish::isFinishing);
        Reward reward = myRewards(0, theme);
        // A reward paid from the balance has task status 2 here; a draft left by choosing Alipay
        // has 0, as the second test shows.
        assertEquals(2, reward.getTaskStatus());
        return reward.getId();
    }

    /**
     * The reward with this theme in a tab of the current user's rewards: the first (published) or,
     * opened with the EXTRA_MY_REWARD that MyRewardActivity reads, the third (taken). Selecting a
     * tab while the first tab's load is under way would let the two answers land in either order.
     */
    private static Reward myRewards(int tab, String theme) {
        // A fresh MyRewardActivity is built on each call, so its rows come from a new load rather
        // than a cached list.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) myRewardList(tab).getAdapter();
        // A one-element array lets the lambda hand back the row, since locals it captures must be
        // effectively final.
        Reward[] found = new Reward[1];
        StubServerHelper.idleUntil(() -> {
            // The whole list is rescanned on every poll because rows may still be arriving; if
            // several rows share the theme, the last one wins.
            for (Object row : rows.getData()) {
                if (theme.equals(((Reward) row).getTheme())) {
                    found[0] = (Reward) row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView myRewardList(int tab) {
        // Only tab 2 sets the extra to true; 0 or any other number passes false.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyRewardActivity.class).putExtra(AppKeyManager.EXTRA_MY_REWARD, tab == 2);
        return Robolectric.buildActivity(MyRewardActivity.class, open).setup().get().findViewById(R.id.list_data);
    }

    /** The task status badge on the row of the reward with this theme, once the row is laid out. */
    private static TextView statusBadge(int tab, String theme) {
        RecyclerView list = myRewardList(tab);
        TextView[] badge = new TextView[1];
        StubServerHelper.idleUntil(() -> {
            // Laying out again on each poll gives views to rows that arrived since the last pass.
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_theme);
                // Children without a tv_theme view are skipped; contentEquals compares the
                // CharSequence text without converting it to a String.
                if (title != null && theme.contentEquals(title.getText())) {
                    badge[0] = list.getChildAt(i).findViewById(R.id.tv_taskStatus);
                }
            }
            return badge[0] != null;
        });
        return badge[0];
    }

    /** The detail of the reward as the user sees it, once loaded. */
    private static RewardDetailActivity detail(int userId, int rewardId) {
        // Logging in first matters because the detail's buttons depend on the viewer: the
        // applicant sees "申请接单", the publisher of a draft sees "编辑".
        OrgManaging.logIn(userId);
        Intent intent = new Intent().putExtra(AppKeyManager.EXTRA_ID, rewardId);
        RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        TextView status = detail.findViewById(R.id.tv_status);
        // tv_status stays empty until the detail reply is shown.
        StubServerHelper.idleUntil(() -> status.length() > 0);
        return detail;
    }

    private static void waitForStatus(RewardDetailActivity detail, String status) {
        TextView view = detail.findViewById(R.id.tv_status);
        // A prefix match lets "已接单" also accept the fuller "已接单（已支付）" that the taker's screen
        // shows.
        StubServerHelper.idleUntil(() -> view.getText().toString().startsWith(status));
    }

    /** User 2 applies for the reward and user 1 chooses user 2. */
    private static void taken(int rewardId) {
        RewardDetailActivity applicant = detail(2, rewardId);
        Button apply = applicant.findViewById(R.id.btn_1);
        // Checking the label first confirms user 2 sees the applicant's view before clicking.
        assertEquals("申请接单", apply.getText().toString());
        apply.performClick();
        // The label turns to "已申请" once the application has gone through.
        StubServerHelper.idleUntil(() -> "已申请".contentEquals(apply.getText()));

        RewardDetailActivity publisher = detail(1, rewardId);
        // The publisher's first button opens the dialog listing applicants.
        publisher.findViewById(R.id.btn_1).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView people = choose.findViewById(R.id.list_apply_person);
        // getChildAt(0) takes the first applicant, which is user 2 because only user 2 applied for
        // this new reward.
        layOut(people);
        people.getChildAt(0).performClick();
        choose.findViewById(R.id.tv_sure).performClick();
        waitForStatus(publisher, "已接单");
    }

    @Test
    public void aRewardPaidFromTheBalanceIsListedAndItsMoneyTaken() {
        OrgManaging.logIn(1);
        BigDecimal before = balance(1);
        published("数学竞赛辅导", "120");

        // BigDecimal equality compares scale as well as value, so a balance of 500 must come back
        // as exactly 380 with the same scale as new BigDecimal(120).
        assertEquals(before.subtract(new BigDecimal(120)), balance(1));
    }

    @Test
    public void publishingWithoutATitleShowsTheMessageAndAlipayLeavesADraftThatIsPaidAfterEditing() {
        // The toast leaves this screen open, which the assertion below checks together with the
        // Alipay one.
        PublishRewardActivity untitled = publishScreen("", "80");
        assertEquals("请输入任务主题", ShadowToast.getTextOfLatestToast());

        BigDecimal before = balance(1);
        PublishRewardActivity publish = publishScreen("英语口语陪练", "80");
        // Choosing Alipay leaves an unpaid draft: pay status 0, task status 0, and the balance
        // untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_alipay).performClick();
        Reward reward = myRewards(0, "英语口语陪练");

        assertFalse(untitled.isFinishing() || publish.isFinishing());
        assertEquals(0, reward.getPayStatus());
        assertEquals(0, reward.getTaskStatus());
        assertEquals(before, balance(1));

        RewardDetailActivity draft = detail(1, reward.getId());
        assertEquals("编辑", ((Button) draft.findViewById(R.id.btn_1)).getText().toString());
        // Robolectric only records the started activity, so the edit screen is built by hand from
        // the captured intent.
        draft.findViewById(R.id.btn_1).performClick();
        PublishRewardActivity edit = Robolectric.buildActivity(PublishRewardActivity.class, shadowOf(draft).getNextStartedActivity()).setup().get();
        TextView childType = edit.findViewById(R.id.tv_child_type);
        StubServerHelper.idleUntil(() -> childType.length() > 0);
        // The edit screen is prefilled from the draft, so publishing again needs no retyping.
        assertEquals("英语口语陪练", ((EditText) edit.findViewById(R.id.et_theme)).getText().toString());
        edit.findViewById(R.id.btn_publish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_balance_pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerHelper.idleUntil(edit::isFinishing);

        // Paying the edited draft gives it the same published state as a direct publish: task
        // status 2, and 80 less in the balance.
        assertEquals(2, myRewards(0, "英语口语陪练").getTaskStatus());
        assertEquals(before.subtract(new BigDecimal(80)), balance(1));
    }

    @Test
    public void anotherUserTakesTheRewardAndCommentsOnIt() {
        int id = published("围棋陪练", "60");
        taken(id);

        RewardDetailActivity taker = detail(2, id);
        // The taker sees the paid suffix, and their first button offers "提交完成".
        assertEquals("已接单（已支付）", ((TextView) taker.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("提交完成", ((Button) taker.findViewById(R.id.btn_1)).getText().toString());
        // btn_3 opens the comment dialog, whose et_title holds the comment text.
        taker.findViewById(R.id.btn_3).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_title)).setText("下周一开始");
        comment.findViewById(R.id.tv_sure).performClick();
        RecyclerView comments = taker.findViewById(R.id.list_data);
        // Exactly one comment is expected, since the reward is new in this test.
        StubServerHelper.idleUntil(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("下周一开始", ((Comment) ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().get(0)).getContent());
    }

    @Test
    public void onlyTheTakenTabShowsTheTaskStatus() {
        int id = published("吉他陪练", "50");
        taken(id);
        // Each statusBadge call builds the list as the user logged in at that moment, so the login
        // switches before each call.
        OrgManaging.logIn(1);
        // On user 1's published tab the badge is hidden; on user 2's taken tab it shows "已接单".
        assertEquals(View.GONE, statusBadge(0, "吉他陪练").getVisibility());

        OrgManaging.logIn(2);
        TextView taken = statusBadge(2, "吉他陪练");
        assertEquals(View.VISIBLE, taken.getVisibility());
        assertEquals("已接单", taken.getText().toString());
    }

    @Test
    public void theTakerAsksForCompletionAndThePublisherSettlesMovingTheMoney() {
        int id = published("书法作业辅导", "70");
        taken(id);
        // The taker's balance is read after taking and before settling, so only the settlement's
        // 70 should change it.
        BigDecimal before = balance(2);

        RewardDetailActivity taker = detail(2, id);
        // The taker's first button ("提交完成") asks for completion, moving the status to "待完成确认".
        taker.findViewById(R.id.btn_1).performClick();
        waitForStatus(taker, "待完成确认");
        RewardDetailActivity publisher = detail(1, id);
        assertEquals("确认完成", ((Button) publisher.findViewById(R.id.btn_1)).getText().toString());
        // The publisher's "确认完成" settles the reward, paying the reward amount to the taker.
        publisher.findViewById(R.id.btn_1).performClick();
        waitForStatus(publisher, "已完成");

        assertEquals(before.add(new BigDecimal(70)), balance(2));
        OrgManaging.logIn(2);
        // A settled reward shows task status 7 in the taker's taken tab.
        assertEquals(7, myRewards(2, "书法作业辅导").getTaskStatus());
    }

    @Test
    public void theTakerAsksForArbitrationWithADescription() {
        int id = published("游泳教学", "90");
        taken(id);
        RewardDetailActivity taker = detail(2, id);
        // btn_2 starts SubmitInfoActivity, which Robolectric only records, so it is built from the
        // captured intent.
        taker.findViewById(R.id.btn_2).performClick();
        Intent intent = shadowOf(taker).getNextStartedActivity();
        SubmitInfoActivity submit = Robolectric.buildActivity(SubmitInfoActivity.class, intent).setup().get();
        // Submitting with no description shows "请输入文字材料" and keeps the screen open.
        submit.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入文字材料", ShadowToast.getTextOfLatestToast());

        type(submit, R.id.et_describe, "发布人不确认完成");
        submit.findViewById(R.id.btn_publish).performClick();
        StubServerHelper.idleUntil(submit::isFinishing);
        RewardDetailActivity publisher = detail(1, id);
        // The publisher sees the description prefixed with "接单人：", and the arbitration button is
        // hidden once arbitration is under way.
        assertEquals("接单人：发布人不确认完成", ((TextView) publisher.findViewById(R.id.tv_blanking)).getText().toString());
        assertEquals(View.GONE, publisher.findViewById(R.id.btn_2).getVisibility());
    }

    @Test
    public void myRewardsLoadToTheEndAndTheFilterResetDropsThePayment() {
        OrgManaging.logIn(2);
        MyRewardActivity mine = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.list_data);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first load gives at least 20 rows; the counts below assume the server holds 22
        // rewards for user 2, three themed "钢琴陪练…", two of them matching rb_yzf.
        StubServerHelper.idleUntil(() -> rows.getData().size() >= 20);
        list.measure(0, 0);
        // A 100000-pixel-tall layout shows every row, so the list reaches its end and requests the
        // next page.
        list.layout(0, 0, 1000, 100000);
        StubServerHelper.idleUntil(() -> rows.getData().size() == 22);

        mine.findViewById(R.id.iv_filter).performClick();
        type(mine, R.id.et_theme, "钢琴");
        // rb_yzf adds a payment condition to the theme, narrowing the three piano rewards to 2.
        mine.findViewById(R.id.rb_yzf).performClick();
        mine.findViewById(R.id.btn_search).performClick();
        StubServerHelper.idleUntil(() -> rows.getData().size() == 2);
        // Reset reloads the unfiltered list, which is back to 20 or more rows.
        mine.findViewById(R.id.btn_reset).performClick();
        StubServerHelper.idleUntil(() -> rows.getData().size() >= 20);
        mine.findViewById(R.id.iv_filter).performClick();
        type(mine, R.id.et_theme, "钢琴");
        // This search sets only the theme: had reset kept the payment choice the result would stay
        // at 2, so 3 rows prove it was dropped.
        mine.findViewById(R.id.btn_search).performClick();
        StubServerHelper.idleUntil(() -> rows.getData().size() < 20);

        for (Object row : rows.getData()) {
            assertTrue(((Reward) row).getTheme().startsWith("钢琴陪练"));
        }
        assertEquals(3, rows.getData().size());
    }

    @Test
    public void theFilterResetsBeforeItsCategoriesArrive() {
        // No server wait precedes the reset, so it runs before the dialog's categories can load;
        // the test fails if that throws.
        MyRewardListFilterDialog filter = new MyRewardListFilterDialog(Robolectric.buildActivity(Activity.class).setup().get());
        filter.showOrDismiss();
        filter.findViewById(R.id.btn_reset).performClick();
        assertEquals(View.GONE, filter.findViewById(R.id.v_shadow).getVisibility());
    }

    @Test
    public void seeingMoreRewardsFromMyRewardsShowsTheRewardTab() {
        OrgManaging.logIn(1);
        // The "mine" extra opens the main screen on its mine tab; the nickname filling in shows
        // the user has loaded.
        MainActivity main = screens.open(MainActivity.class, new Intent().putExtra("type", "mine"));
        TextView name = main.findViewById(R.id.txt_user_nickname);
        StubServerHelper.idleUntil(() -> name.length() > 0);
        main.findViewById(R.id.ll_my_reward).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        MyRewardActivity mine = screens.open(MyRewardActivity.class, opened);
        SwipeRefreshLayout loading = mine.findViewById(R.id.refreshLayout);
        // Waiting for each refresh to end before switching tabs keeps the loads from overlapping,
        // as the myRewards comment explains.
        StubServerHelper.idleUntil(() -> !loading.isRefreshing());
        ((TabLayout) mine.findViewById(R.id.tab_layout)).getTabAt(1).select();
        StubServerHelper.idleUntil(() -> !loading.isRefreshing());
        mine.findViewById(R.id.btn_more).performClick();
        // Robolectric does not route results between activities, so MyRewardActivity's result code
        // is delivered to the main screen by hand; idling the main looper then runs what it posts.
        shadowOf(main).receiveResult(opened, shadowOf(mine).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((RadioButton) main.findViewById(R.id.rb_reward)).isChecked());
        // The reward tab's radio button and the fragment tagged "2" both show the switch.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isVisible());
        // the screens close after the test: their replies must have landed
        RecyclerView rewards = main.findViewById(R.id.list_data);
        StubServerHelper.idleUntil(() -> rewards.getAdapter().getItemCount() > 1);
    }

    @Test
    public void aPictureAddedWhileEditingADraftKeepsItsPicture() throws Exception {
        publishScreen("书法陪练", "30");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_alipay).performClick();
        RewardForm form = new RewardForm();
        form.setId(myRewards(0, "书法陪练").getId());
        form.setTheme("书法陪练");
        // The form is built directly rather than read back from the draft; only its id ties it to
        // the reward made above.
        form.setValidityDay(-1);
        form.setTaskTarget("练好楷书");
        form.setTaskContent("每周一次");
        form.setAddress("北京市海淀区");
        form.setPics("old.png");
        PublishRewardActivity edit = Robolectric.buildActivity(PublishRewardActivity.class, new Intent().putExtra(AppKeyManager.EXTRA_ENTITY, form)).setup().get();
        RecyclerView photos = edit.findViewById(R.id.list_photo);
        // The photo count before adding, so the wait below can see exactly one new picture.
        int shown = photos.getAdapter().getItemCount();
        edit.addMultiImage();
        // OrdersTest.pickTheAlbumsPicture answers the picker started by addMultiImage with
        // "brush.png".
        OrdersTest.pickTheAlbumsPicture(edit, "brush.png");
        StubServerHelper.idleUntil(() -> photos.getAdapter().getItemCount() == shown + 1);
        edit.findViewById(R.id.btn_save).performClick();
        StubServerHelper.idleUntil(edit::isFinishing);

        // The saved pictures start with "old.png," meaning the old picture was kept and the new
        // one appended after a comma.
        assertTrue(myRewards(0, "书法陪练").getPics().startsWith("old.png,"));
    }
}
