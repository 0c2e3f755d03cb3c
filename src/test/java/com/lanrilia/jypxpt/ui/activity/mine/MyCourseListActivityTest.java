/*
 * Checks "my courses" for a newly created user who bought courses 1 and 2 from the seeded catalog.
 * After both orders are placed on the stub server, the list must hold two items. Searching a name
 * through the filter panel then narrows it to the matching course, and a name that matches nothing
 * leaves it empty. Assertions read the adapter's data, not the row views.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.entity.vo.BuyCourseDetailVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import stubserver.CatalogArea;
import stubserver.OrderArea;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The courses a user bought show in my courses, and the filter narrows them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseListActivityTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    @Test
    public void boughtCoursesShowAndTheFilterNarrowsThem() {
        // A new user starts with no orders, so the list holds only the two bought below.
        JsonObject user = MineLogin.login(MineLogin.newUser());
        CatalogArea catalog = SERVER.area(CatalogArea.class);
        for (int courseId : new int[]{1, 2}) {
            // create only builds the order; the test adds it to the server's order list itself so
            // the listing finds it.
            JsonObject order = SERVER.area(OrderArea.class).create(user, catalog.course(courseId), BigDecimal.TEN);
            SERVER.area(OrderArea.class).orders().add(order);
        }

        MyCourseListActivity activity = Robolectric.buildActivity(MyCourseListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_data);
        StubServerHelper.idleUntil(() -> data(list).size() == 2);
        // The first item must be course 1's name, so the assertion also checks the order the
        // server returns.
        assertEquals("数学思维训练", ((BuyCourseDetailVo) data(list).get(0)).getName());

        search(activity, "编程");
        StubServerHelper.idleUntil(() -> data(list).size() == 1);
        assertEquals("少儿编程入门", ((BuyCourseDetailVo) data(list).get(0)).getName());

        // A filter that matches nothing answers an empty page, not an error.
        search(activity, "钢琴");
        StubServerHelper.idleUntil(() -> data(list).isEmpty());
    }

    private static void search(MyCourseListActivity activity, String name) {
        // The filter icon opens the panel that holds the theme field and the search button.
        activity.findViewById(R.id.iv_filter).performClick();
        ((EditText) activity.findViewById(R.id.et_theme)).setText(name);
        activity.findViewById(R.id.btn_search).performClick();
        // Idling lets the search request's reply and the debounced click handling run before the
        // next wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<?> data(RecyclerView list) {
        // Reading the adapter's data counts every loaded item, even ones with no view laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
