/*
 * Checks the feedback screen against the shared stub server. One test fills in content and phone,
 * submits, and waits for the success dialog's confirm button. It then reads what the server stored
 * for user 1 and checks that confirming finishes the screen. The other test submits with nothing
 * typed and checks that a prompt appears and that no entry is added. Both run as user 1, whose
 * token setUp stores before each screen is built.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubserver.StubServer;
import stubserver.SuggestArea;

/**
 * Feedback reaches the server; the screen closes once the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * One server instance shared by every test class, so entries from earlier tests stay in its
     * areas.
     */
    private static final StubServer SERVER = StubServerHelper.SERVER;

    private FeedbackActivity activity;

    @Before
    public void setUp() {
        // The token must be in place before the activity is built, because the screen's request
        // carries it.
        AppConfig.getInstance().setToken(SERVER.users.issueToken(SERVER.users.byId(1)));
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @Test
    public void feedbackIsStoredForTheUserAndConfirmingClosesTheScreen() {
        ((EditText) activity.findViewById(R.id.edit_content)).setText("希望增加夜间课程");
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000001");
        // The test waits on the dialog rather than on the request, because the success dialog's
        // confirm button shows only once the server has answered.
        activity.findViewById(R.id.btn_submit).performClick();
        StubServerHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).isShown());

        // Earlier tests may already have stored suggestions for user 1, so the assertions read the
        // last entry rather than the first.
        List<JsonObject> sent = SERVER.area(SuggestArea.class).of(1);
        assertEquals("希望增加夜间课程", sent.get(sent.size() - 1).get("content").getAsString());
        assertEquals("13800000001", sent.get(sent.size() - 1).get("phone").getAsString());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // isFinishing turns true as soon as finish is called, so no idling is needed after the
        // click.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFeedbackShowsTheMessageAndSendsNothing() {
        // The size is taken before the click, because other tests add entries to the same list.
        int before = SERVER.area(SuggestArea.class).of(1).size();
        activity.findViewById(R.id.btn_submit).performClick();

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows the empty check stopped the request before it reached the
        // server.
        assertEquals(before, SERVER.area(SuggestArea.class).of(1).size());
    }
}
