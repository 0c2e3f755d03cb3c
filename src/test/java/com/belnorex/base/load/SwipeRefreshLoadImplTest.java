/*
 * Robolectric tests that feed pages of names from an in-memory loader into SwipeRefreshLoadImpl,
 * bound to a RecyclerView inside a SwipeRefreshLayout. The loader answers each page request by
 * slicing its list ten at a time, or fails when offline, and records which pages were asked for.
 * The tests scroll the list to trigger further pages and tap the retry button of the error view.
 * They also pass in an answer parsed by Gson to check that loading more stops.
 */
package com.belnorex.base.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belnorex.base.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * L4: a paged list loads its first page, then the next pages as the user scrolls, and shows its empty and error views.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshLoadImplTest {

    /**
     * A page answer that always reports success and never failure, so every reply takes the
     * success path.
     */
    static class Page<D> extends BasePageCallBack<D> {
        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public boolean isFail() {
            return false;
        }
    }

    static class NameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        NameAdapter() {
            super(android.R.layout.simple_list_item_1, new ArrayList<String>());
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);
        }
    }

    /** The caller's loader: pages of 10 out of the names it holds; offline fails. */
    class NameLoader extends SwipeRefreshLoadImpl {
        final List<String> names = new ArrayList<>();
        /**
         * Page numbers in the order they were requested, checked by the tests.
         */
        final List<Integer> asked = new ArrayList<>();
        boolean offline;
        /**
         * Starts at 1 and is overwritten through getNextPage; doLoadNotFirst requests whatever
         * page it holds.
         */
        int nextPage = 1;

        NameLoader() {
            // An inner class, so it reads the test's fields; it must be built after setUp has
            // created them.
            super(recyclerView, refreshLayout, adapter);
        }

        void load(int page) {
            asked.add(page);
            if (offline) {
                onLoadFail("网络异常");
                return;
            }
            // Slices page p as [(p-1)*10, p*10), with each bound clamped to the list size so a
            // page past the end is empty. For 25 names, page 3 is indices 20 to 25, which is five
            // names. The slice is copied, so a subList view of names is not handed over.
            List<String> lists = new ArrayList<>(names.subList(Math.min(names.size(), (page - 1) * 10), Math.min(names.size(), page * 10)));
            // The page size is 10; in the first test the five-name third page is the last one
            // requested.
            onLoadSuccess(lists, page, 10, new Page<List<String>>());
        }

        @Override
        public void doLoadFirst() {
            load(1);
        }

        @Override
        public void doLoadNotFirst() {
            load(nextPage);
        }

        @Override
        public void getNextPage(int nextPage) {
            this.nextPage = nextPage;
        }
    }

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private NameAdapter adapter;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        refreshLayout = new SwipeRefreshLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.addView(recyclerView);
        activity.setContentView(refreshLayout);
        adapter = new NameAdapter();
    }

    /**
     * Five rounds of scrolling to the last row and draining the main looper. Each appended page
     * moves the end, so the next load-more can fire; 25 names need two load-mores.
     */
    private void scrollToEnd() {
        for (int i = 0; i < 5; i++) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Drains posted work first. The id is then looked up among the recycler's children, where the
     * adapter's error, empty and load-more views are placed.
     */
    private String shownText(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) recyclerView.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesLoadOneAfterAnotherUntilTheLastShortPage() {
        NameLoader loader = new NameLoader();
        for (int i = 0; i < 25; i++) {
            loader.names.add("name " + i);
        }
        loader.doLoadFirst();
        assertEquals(10, adapter.getData().size());

        scrollToEnd();
        assertEquals(25, adapter.getData().size());
        assertEquals("name 24", adapter.getData().get(24));
        assertEquals(List.of(1, 2, 3), loader.asked);
        assertEquals(getString(R.string.load_more_end), shownText(R.id.loadMore_tv_end));
    }

    @Test
    public void emptyAndFailedFirstPagesShowTheirViewsAndRetryReloads() {
        NameLoader loader = new NameLoader();
        loader.offline = true;
        loader.doLoadFirst();
        // A failed first page shows the loader's message in the error view.
        assertEquals("网络异常", shownText(R.id.defaultError_tv_error));

        loader.offline = false;
        // Retry reloads page 1. names is empty, so the second answer is an empty page and the
        // empty view replaces the error.
        recyclerView.findViewById(R.id.defaultError_btn_refresh).performClick();
        assertEquals(List.of(1, 1), loader.asked);
        assertEquals(getString(R.string.no_data), shownText(R.id.defaultEmpty_tv_empty));
        assertFalse(adapter.isLoadMoreEnable());
    }

    @Test
    public void failedPullToRefreshKeepsTheListAndToastsTheMessage() {
        NameLoader loader = new NameLoader();
        for (int i = 0; i < 15; i++) {
            loader.names.add("name " + i);
        }
        loader.doLoadFirst();
        loader.offline = true;
        // Marks a pull-to-refresh as in progress, so the failed reload is reported by a toast and
        // the ten loaded names stay.
        refreshLayout.setRefreshing(true);
        loader.doLoadFirst();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(10, adapter.getData().size());
    }

    @Test
    public void anEmptyAnswerWithNoPagesStopsLoadingMore() {
        NameLoader loader = new NameLoader();
        // The TypeToken keeps the generic type for Gson; page 1 with total_page 0 is an answer
        // with no pages at all.
        Page<List<String>> empty = new Gson().fromJson("{\"page\":1,\"total_page\":0}",
                new TypeToken<Page<List<String>>>() {}.getType());
        loader.onLoadSuccess(empty);
        assertFalse(adapter.isLoadMoreEnable());
        // nextPage still holds its starting value.
        assertEquals(1, loader.nextPage);
    }

    private String getString(int id) {
        return recyclerView.getContext().getString(id);
    }
}
