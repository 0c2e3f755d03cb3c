/*
 * Hosts RewardFragment for server user 1, waits for a first page of exactly 20 rewards, then lays
 * the list out tall enough to reach its end and load more. It then opens the search screen from
 * the search bar, searches "钢琴" and hands the result back by hand, expecting the list to narrow to
 * the three rewards whose themes contain it.
 */
package com.lanrilia.jypxpt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.entity.bean.Reward;
import com.lanrilia.jypxpt.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The reward list pages by 20 and narrows to the keyword that the search screen returns.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardFragmentTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    @Test
    public void theListLoadsTheNextPageAndFiltersByTheSearchedKeyword() {
        AppConfig.getInstance().setToken(SERVER.users.issueToken(SERVER.users.byId(1)));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RewardFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.list_data);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        StubServerHelper.idleUntil(() -> rows.getData().size() == 20);
        list.measure(0, 0);
        // A 100000-pixel-tall layout shows every row, so the list reaches its end and requests the
        // next page.
        list.layout(0, 0, 1000, 100000);
        StubServerHelper.idleUntil(() -> rows.getData().size() > 20);

        host.findViewById(R.id.ll_search_bar).performClick();
        Intent searching = shadowOf(host).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searching).setup().get();
        EditText keyword = search.findViewById(R.id.et_keyword);
        keyword.setText("钢琴");
        // The IME search action makes SearchActivity set its result with the keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric does not pass results back itself, so SearchActivity's result intent is
        // delivered to the host manually.
        shadowOf(host).receiveResult(searching, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // Waiting for fewer than 20 rows shows the filtered load has replaced the unfiltered one.
        StubServerHelper.idleUntil(() -> rows.getData().size() < 20);

        for (Object row : rows.getData()) {
            assertTrue(((Reward) row).getTheme().contains("钢琴"));
        }
        assertEquals(3, rows.getData().size());
    }
}
