/*
 * Logs in as server user 1, hosts MineFragment and waits for the HbGetDialog it shows, then taps
 * its get button twice. The first tap shows an HbDialog with 8 and adds 8 to user 1's red packet
 * account; the second shows the toast "红包已领取" and leaves the account unchanged.
 */
package com.lanrilia.jypxpt.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.widgets.HbDialog;
import com.lanrilia.jypxpt.widgets.HbGetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountArea;
import stubserver.StubServer;

/**
 * The mine tab offers the waiting red packet; opening it credits the red packet account once.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    private static final StubServer SERVER = StubServerHelper.SERVER;

    @Test
    public void theRedPacketIsCreditedOnce() {
        AppConfig.getInstance().setToken(SERVER.users.issueToken(SERVER.users.byId(1)));
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_ID, "1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        StubServerHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HbGetDialog);
        HbGetDialog packet = (HbGetDialog) ShadowDialog.getLatestDialog();
        // Read once the dialog is up and before any tap, so both later checks compare against the
        // same starting amount.
        int before = SERVER.area(AccountArea.class).redPacketAccount(1);

        packet.getIvGet().performClick();
        StubServerHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HbDialog);
        assertEquals("8", ((HbDialog) ShadowDialog.getLatestDialog()).getTvHb().getText().toString());
        assertEquals(before + 8, SERVER.area(AccountArea.class).redPacketAccount(1));

        // The same dialog is tapped again; the server must refuse a second credit.
        packet.getIvGet().performClick();
        StubServerHelper.idleUntil(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 8, SERVER.area(AccountArea.class).redPacketAccount(1));
    }
}
