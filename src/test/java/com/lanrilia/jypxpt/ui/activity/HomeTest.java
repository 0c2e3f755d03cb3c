/*
 * Drives the main screen, the city picker, the category screens, the search screen and the study
 * list with Robolectric against the shared stub server, and checks what each shows against that
 * server's catalogue. Each test opens its activities through the Screens rule, which destroys them
 * afterwards, and waits on background answers with StubServerHelper.idleUntil before reading
 * views. The helpers read a RecyclerView by the first visible text of each laid-out row, so lists
 * are compared as plain strings. The chosen city and county sit in preferences, and are blanked
 * before and after every test.
 */
package com.lanrilia.jypxpt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.db.CategoryListBeanDao;
import com.lanrilia.jypxpt.db.SearchHistoryBeanDao;
import com.lanrilia.jypxpt.db.SearchHistoryBean;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.ui.fragment.MainFragment;
import com.lanrilia.jypxpt.ui.fragment.StudyFragment;
import com.lanrilia.jypxpt.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The main screen, the home tab, the categories, the search and the organisation list;
 * through the screens and the stub server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Shared with other test classes through StubServerHelper, so expected counts below are read
     * from its areas at run time rather than written as fixed numbers.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;

    /**
     * A JUnit rule whose after step pauses, stops and destroys every activity opened through it,
     * in the order they were opened.
     */
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void noCityChosen() {
        // the settings object outlives a test's application
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_SELECT_COUNTY, "");
        // Both keys are set to the empty string rather than removed; a test that needs a city
        // picks it through the city screen.
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_SELECT_CITY, "");
    }

    @After
    public void tearDown() {
        // Running the same reset after the test keeps the city chosen in the home-tab test from
        // reaching later tests that read these preferences.
        noCityChosen();
    }

    private static Intent extras(Bundle bundle) {
        // The intent carries only the bundle's extras and names no component; the activity class
        // is passed separately to Screens.open.
        return new Intent().putExtras(bundle);
    }

    /** The texts of the list's rows laid out (not the load-more row), once it holds count rows. */
    private static List<String> rows(RecyclerView list, int count) {
        // Keeps idling until the adapter exists and holds at least count data rows, as counted by
        // count(list), so the rows are there before they are read.
        StubServerHelper.idleUntil(() -> list.getAdapter() != null && count(list) >= count);
        // One more main-looper pass so newly bound rows are laid out as child views before the
        // loop reads them.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Positions at or past the data size are extra rows such as a load-more footer; for 7
            // data rows a view at position 7 is skipped. The bound is the data size, not the count
            // argument, so more than count texts can come back when more rows are laid out.
            if (list.getChildAdapterPosition(list.getChildAt(i)) < count(list)) {
                texts.add(firstText(list.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first text shown in the view. */
    private static String firstText(View view) {
        // A hidden or gone view yields null for its whole subtree, so invisible labels never count
        // as a row's text.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An empty TextView is passed over so the walk goes on to its later siblings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        // Depth-first in child order: the first visible, non-empty TextView met in a pre-order
        // walk is the answer.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Only rows currently laid out as children are searched, so the target row must be on screen;
     * the click goes to the whole row view.
     */
    private static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(firstText(list.getChildAt(i)))) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + text);
    }

    /** The rows of data the list holds. */
    private static int count(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // For a BaseQuickAdapter the data list size is used, leaving out the header, footer and
        // load-more rows its getItemCount includes; other adapters fall back to getItemCount.
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter.getItemCount();
    }

    /**
     * Fragments are found by the tags "0" and "1"; the see-more link on the home fragment must
     * show the study fragment, hide home and check the study radio button, and the home radio
     * button must switch back.
     */
    @Test
    public void mainScreenSwitchesTabsAndLoadsTheCategoryDictionary() {
        MainActivity main = screens.open(MainActivity.class);
        CategoryListBeanDao dao = MainApplication.getInstance().getDaoSession().getCategoryListBeanDao();
        // The category table is filled from the server after the activity starts, so its row count
        // is polled rather than read once.
        StubServerHelper.idleUntil(() -> dao.count() > 0);
        assertEquals("编程", dao.queryBuilder().where(CategoryListBeanDao.Properties.Code.eq(121)).unique().getName());

        Fragment home = main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(home instanceof MainFragment);
        home.getView().findViewById(R.id.see_more).performClick();
        // The show and hide transactions run on the main looper, so it is idled before visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment study = main.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(study instanceof StudyFragment && study.isVisible());
        assertTrue(home.isHidden());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_study)).isChecked());

        main.findViewById(R.id.rb_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible() && study.isHidden());
    }

    /**
     * Picks a city through the city screen, then checks the home tab's nearby, menu and
     * recommended lists and the banner carousel for that city.
     */
    @Test
    public void homeTabShowsWhatTheServerHoldsForTheChosenCity() {
        MainActivity main = screens.open(MainActivity.class);
        View home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
        home.findViewById(R.id.tv_city).performClick();
        // The city screen is built from the intent the main screen really started, so any extras
        // it passes reach the picker.
        SelectCityActivity cities = screens.open(SelectCityActivity.class, Screens.next(main));
        RecyclerView cityList = cities.findViewById(R.id.rv_city);
        assertEquals("北京市", rows(cityList, 5).get(0));

        clickRow(cityList, "深圳市");
        // A city the server has not opened answers with this toast and the picker must stay open;
        // the toast is polled because the answer comes back from the server.
        StubServerHelper.idleUntil(() -> "该城市暂未开通服务".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cities.isFinishing());
        clickRow(cityList, "北京市");
        // Choosing an opened city finishes the picker, after which the home tab is read with no
        // reopening of the main screen.
        StubServerHelper.idleUntil(cities::isFinishing);

        assertEquals("北京市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        // Seven nearby organisations are expected in the server's order, checked at the first and
        // the last position.
        List<String> nearby = rows(home.findViewById(R.id.rlv_nearbyOrgList), 7);
        assertEquals(7, nearby.size());
        assertEquals("小天鹅艺术学校", nearby.get(0));
        assertEquals("蓝海游泳馆", nearby.get(6));
        // The menu holds four entries, the fourth being 更多.
        assertEquals(4, rows(home.findViewById(R.id.list_menu), 4).size());
        assertEquals("更多", rows(home.findViewById(R.id.list_menu), 4).get(3));
        assertEquals(4, rows(home.findViewById(R.id.rlv_recommendedOrgList), 4).size());

        // banners of every city and of Beijing; the one with a link opens it in the browser
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_ads)).getChildAt(0);
        // The banner view wraps a ViewPager as its first child, and that pager gets an adapter
        // only once the banner data has arrived.
        StubServerHelper.idleUntil(() -> banners.getAdapter() != null);
        assertEquals(3, banners.getAdapter().getCount());
        // Moves to the middle page and idles so the pager's laid-out children are settled before
        // each is clicked.
        banners.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Each laid-out page is clicked in turn and the next started intent inspected; the test
        // ends at the first that targets BrowserActivity and fails if none does.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (BrowserActivity.class.getName().equals(started.getComponent().getClassName())) {
                assertEquals("https://example.com/summer", started.getStringExtra(AppKeyManager.EXTRA_URL));
                return;
            }
        }
        fail("no banner opened the browser");
    }

    /**
     * Opens the all-types screen in study mode and checks the parent types, the children of the
     * selected parent, and that choosing a child starts the study list with both entities as
     * extras.
     */
    @Test
    public void aCategoryOpensItsChildTypesAndTheirOrganisations() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppKeyManager.EXTRA_STUDY, true);
        AllTypeActivity types = screens.open(AllTypeActivity.class, extras(bundle));
        RecyclerView typeList = types.findViewById(R.id.list_type);
        RecyclerView childList = types.findViewById(R.id.list_child_type);
        assertEquals("[课内, 课外]", rows(typeList, 2).toString());
        // Before any tap the child list already holds the three children of the first parent type.
        assertEquals("[数学, 英语, 语文]", rows(childList, 3).toString());

        clickRow(typeList, "课外");
        // Switching the parent reuses the same child list whose size stays three, so the wait is
        // on the first row's text changing, not on the count.
        StubServerHelper.idleUntil(() -> "编程".equals(firstText(childList.getChildAt(0))));
        assertEquals("[编程, 钢琴, 篮球]", rows(childList, 3).toString());
        clickRow(childList, "编程");
        Intent started = Screens.next(types);
        // Parent id 12 and child id 121 travel as serializable entity objects; 121 is the code
        // checked in the category dictionary test.
        assertEquals(12, ((TypeEntity.ListBean) started.getSerializableExtra(AppKeyManager.EXTRA_TYPE_ENTITY)).getId());
        assertEquals(121, ((ChildTypeEntity.ListBean) started.getSerializableExtra(AppKeyManager.EXTRA_CHILD_TYPE_ENTITY)).getId());

        StudyActivity study = screens.open(StudyActivity.class, started);
        // The title joins the parent and child names with " - ".
        assertEquals("课外 - 编程", ((TextView) study.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("[阳光培训中心, 星辰编程, 浦江少儿编程]", rows(study.findViewById(R.id.list_data), 3).toString());
    }

    /**
     * Searches from the main search screen, follows the keyword into the results and on to an
     * organisation's detail, then checks the keyword was kept in history and that clearing it
     * empties both the list and the table.
     */
    @Test
    public void aSearchKeepsItsKeywordAndShowsTheMatchingOrganisations() {
        Bundle bundle = new Bundle();
        bundle.putInt(AppKeyManager.SEARCH_TYPE, AppKeyManager.SEARCH_TYPE_MAIN);
        SearchActivity search = screens.open(SearchActivity.class, extras(bundle));
        EditText keyword = search.findViewById(R.id.et_keyword);
        keyword.setText("游泳");
        // The IME search action on the field takes the place of the keyboard's search key and must
        // start the results screen with the keyword extra.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = Screens.next(search);
        assertEquals("游泳", started.getStringExtra(AppKeyManager.EXTRA_KEYWORD));

        StudyActivity study = screens.open(StudyActivity.class, started);
        RecyclerView list = study.findViewById(R.id.list_data);
        assertEquals("[蓝海游泳馆]", rows(list, 1).toString());
        list.getChildAt(0).performClick();
        Intent detail = Screens.next(study);
        assertEquals(OrganizationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The expected id is looked up by name among the server's users, so the assertion holds
        // whatever id the seed gives that organisation.
        assertEquals(SERVER.users.find("name", "蓝海游泳馆").get("id").getAsInt(), detail.getIntExtra(AppKeyManager.EXTRA_ID, 0));

        // A fresh search screen of the same type reads the history the first search saved.
        SearchActivity again = screens.open(SearchActivity.class, extras(bundle));
        RecyclerView history = again.findViewById(R.id.list_data);
        assertEquals("[游泳]", rows(history, 1).toString());
        again.findViewById(R.id.tv_cancel_history).performClick();
        // Clearing is checked straight away, with no server answer awaited.
        assertEquals(0, count(history));
        assertEquals(0, MainApplication.getInstance().getDaoSession().getSearchHistoryBeanDao().loadAll().size());
    }

    /**
     * Opens the study tab and checks it lists every organisation, that the course filter loads 20
     * rows and then the rest on scrolling, and that the coach filter narrows the courses to those
     * the server marks with a coach.
     */
    @Test
    public void aFilterChangesTheStudyListAndTheNextPageAppends() {
        MainActivity main = screens.open(MainActivity.class);
        main.findViewById(R.id.rb_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View study = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        RecyclerView list = study.findViewById(R.id.list_data);
        StubServerHelper.idleUntil(() -> count(list) > 0);
        int orgs = SERVER.area(stubserver.CatalogArea.class).orgs().size();
        assertEquals(orgs, count(list));

        study.findViewById(R.id.ll_filter_1).performClick();
        study.findViewById(R.id.rb_subject).performClick();
        assertEquals("课程", ((TextView) study.findViewById(R.id.tv_business_type)).getText().toString());
        // 20 is the size of the first page of courses; scrolling to position 20 reaches the
        // load-more row, and further pages are appended until the list holds every course.
        StubServerHelper.idleUntil(() -> count(list) == 20);
        list.scrollToPosition(20);
        int courses = SERVER.area(stubserver.CatalogArea.class).courses().size();
        StubServerHelper.idleUntil(() -> count(list) == courses);

        study.findViewById(R.id.ll_filter_3).performClick();
        study.findViewById(R.id.tv_coach).performClick();
        study.findViewById(R.id.btn_search).performClick();
        // A hasCoach of 1 marks a course with a coach; the search button applies the filter, and
        // the list size must then equal this count.
        long withCoach = SERVER.area(stubserver.CatalogArea.class).courses().stream().filter(c -> c.get("hasCoach").getAsInt() == 1).count();
        StubServerHelper.idleUntil(() -> count(list) == withCoach);
    }

    /**
     * Seeds one history entry of the reward search type, then clears history on the main search
     * screen; that entry must survive, since clearing covers only the screen's own search type.
     */
    @Test
    public void clearingTheHistoryKeepsThatOfOtherSearches() {
        SearchHistoryBeanDao dao = MainApplication.getInstance().getDaoSession().getSearchHistoryBeanDao();
        // The null key lets the DAO assign one on insert.
        dao.insert(new SearchHistoryBean(null, "钢琴", AppKeyManager.SEARCH_TYPE_REWARD, 0));
        Bundle bundle = new Bundle();
        bundle.putInt(AppKeyManager.SEARCH_TYPE, AppKeyManager.SEARCH_TYPE_MAIN);
        screens.open(SearchActivity.class, extras(bundle)).findViewById(R.id.tv_cancel_history).performClick();
        assertEquals(1, dao.loadAll().size());
    }
}
