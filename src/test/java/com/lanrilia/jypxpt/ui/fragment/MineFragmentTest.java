/*
 * Hosts MineFragment in a bare FragmentActivity after user has added a user to the server, issued
 * its token into AppConfig and stored its id in preferences, so the fragment loads that user. One
 * test checks that the nickname shows and that the organisation rows appear only for userType "2",
 * where the write-off row opens OrderWriteOffActivity. The other destroys the host right after
 * adding the fragment and waits for the nickname to reach preferences anyway.
 */
package com.lanrilia.jypxpt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.ui.activity.OrderWriteOffActivity;
import com.lanrilia.jypxpt.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The mine tab shows the server's user, and the organisation rows only for an organisation.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void theTabShowsTheServersUserAndItsRows() {
        FragmentActivity host = mine(user("1", "晓峰"));
        StubServerHelper.idleUntil(() -> "晓峰".equals(((TextView) host.findViewById(R.id.txt_user_nickname)).getText().toString()));
        // userType "1" keeps the organisation rows hidden; userType "2" below shows them.
        assertEquals(View.GONE, host.findViewById(R.id.ll_service_operations).getVisibility());

        FragmentActivity org = mine(user("2", "晨光琴行"));
        StubServerHelper.idleUntil(() -> org.findViewById(R.id.ll_service_operations).getVisibility() == View.VISIBLE);
        org.findViewById(R.id.ll_my_order_hexiao).performClick();
        // Robolectric records the started activity rather than opening it, so only its class name
        // is compared.
        assertEquals(OrderWriteOffActivity.class.getName(), shadowOf(org).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageLeftBeforeTheUserArrivesStillStoresIt() {
        user("1", "晓岚");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        // The host is destroyed before the user reply can arrive; the preference must still
        // receive the nickname.
        controller.destroy();
        StubServerHelper.idleUntil(() -> "晓岚".equals(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_NICKNAME, "")));
    }

    private static JsonObject user(String userType, String nickName) {
        JsonObject fields = new JsonObject();
        fields.addProperty("userType", userType);
        fields.addProperty("nickName", nickName);
        JsonObject user = StubServerHelper.SERVER.users.add(fields, "123456");
        AppConfig.getInstance().setToken(StubServerHelper.SERVER.users.issueToken(user));
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_ID, user.get("id").getAsString());
        return user;
    }

    private static FragmentActivity mine(JsonObject user) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        return host;
    }
}
