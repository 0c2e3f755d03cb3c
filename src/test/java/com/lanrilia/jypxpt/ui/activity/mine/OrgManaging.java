package com.lanrilia.jypxpt.ui.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanrilia.jypxpt.StubServerHelper;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.PreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.function.BiConsumer;

/**
 * What the course, coach and coupon management tests share: logging in, the outcome of one Api call, the date picker.
 */
public final class OrgManaging {

    /** The seeded organisation 阳光培训中心 (13800000002). */
    public static final int ORG = 2;

    /** Logged in as the user, the way the app keeps it: the token and the user's id. */
    public static void logIn(int userId) {
        AppConfig.getInstance().setToken(StubServerHelper.SERVER.users.issueToken(StubServerHelper.SERVER.users.byId(userId)));
        PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_USER_ID, String.valueOf(userId));
    }

    /** Makes an Api call from a screen and waits for the reply: null on success, else the failure's message. */
    public static String failureOf(BiConsumer<Activity, HttpListener<ServiceResult>> call) {
        String[] outcome = new String[1];
        call.accept(Robolectric.buildActivity(Activity.class).setup().get(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                outcome[0] = "";
            }

            @Override
            public void onFailed(String message) {
                outcome[0] = message;
            }
        });
        StubServerHelper.idleUntil(() -> outcome[0] != null);
        return outcome[0].isEmpty() ? null : outcome[0];
    }

    /** The calendar chooser's date picker: sets the shown dialog's day and confirms it. */
    public static void pickDay(Calendar day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
