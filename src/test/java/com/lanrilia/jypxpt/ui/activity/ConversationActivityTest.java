package com.lanrilia.jypxpt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.adapter.NoticeAdapter;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogCenterActivity;
import com.lanrilia.jypxpt.ui.fragment.ChatFragment;
import com.lanrilia.jypxpt.ui.fragment.NoticeFragment;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.im.android.api.JMessageClient;
import jiguang.chat.activity.ChatActivity;
import stubserver.NoticeArea;
import stubserver.StubServer;

/**
 * J43 and J44: the notices of the logged-in user and the chat conversations, each row opening its
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    private static ConversationActivity openAs(int userId) {
        AppConfig.getInstance().setToken(SERVER.users.issueToken(SERVER.users.byId(userId)));
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_ID, String.valueOf(userId));
        return Robolectric.buildActivity(ConversationActivity.class, new Intent().putExtra("type", 1)).setup().get();
    }

    private static RecyclerView listOf(ConversationActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("No tab " + tab.getSimpleName());
    }

    /** The first row of the tab's list, laid out once the list holds rows. */
    private static View firstRow(ConversationActivity activity, Class<? extends Fragment> tab) {
        RecyclerView rows = listOf(activity, tab);
        StubServerHelper.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenedNoticeIsMarkedReadOnTheServerAndOpensItsScreen() {
        JsonObject notice = SERVER.area(NoticeArea.class).add(1, 1, 5, 2, "阳光培训", "阳光培训关注了您");
        ConversationActivity activity = openAs(1);
        View row = firstRow(activity, NoticeFragment.class);
        assertEquals("阳光培训关注了您", text(row, R.id.tvContent));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivNotice).getVisibility());

        row.performClick();
        StubServerHelper.idleUntil(() -> notice.get("state").getAsInt() == 2);
        Intent blog = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogCenterActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals("2", blog.getStringExtra("userid"));
        assertEquals("阳光培训的博客", blog.getStringExtra("title"));
    }

    @Test
    public void scrollingPastTheFirstPageOfNoticesAppendsTheNextOne() {
        int userId = SERVER.users.add(new JsonObject(), "pw").get("id").getAsInt();
        for (int i = 1; i <= 21; i++) {
            SERVER.area(NoticeArea.class).add(userId, 1, 7, i, "", "订单通知 " + i);
        }
        ConversationActivity activity = openAs(userId);
        firstRow(activity, NoticeFragment.class);
        RecyclerView list = listOf(activity, NoticeFragment.class);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        assertEquals(20, list.getAdapter().getItemCount());

        list.scrollBy(0, 100_000);
        refresh.onNestedScroll(list, 0, 0, 0, 100);
        StubServerHelper.idleUntil(() -> list.getAdapter().getItemCount() > 20);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("订单通知 1", ((NoticeAdapter) list.getAdapter()).getData().get(20).getContext());
    }

    @Test
    public void aSentChatMessageShowsUnreadInTheReceiversListAndOpensTheChat() {
        String sender = "sender" + System.nanoTime();
        String receiver = "receiver" + System.nanoTime();
        JMessageClient.register(sender, "pw", null);
        JMessageClient.register(receiver, "pw", null);
        JMessageClient.login(sender, "pw", null);
        JMessageClient.sendTextMessage(receiver, null, "明天几点上课？");
        JMessageClient.login(receiver, "pw", null);

        ConversationActivity activity = openAs(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivChat).getVisibility());
        activity.viewPager.setCurrentItem(1);
        View row = firstRow(activity, ChatFragment.class);
        assertEquals(sender, text(row, R.id.tvName));
        assertEquals("明天几点上课？", text(row, R.id.tvContent));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivNotice).getVisibility());

        row.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(sender, chat.getStringExtra("targetId"));
    }
}
