/*
 * Each test sends the push library's notification-opened broadcast to the app's own package and
 * lets the main looper deliver it. It then inspects the activity the receiver starts from the
 * application context.
 */
package com.lanrilia.jypxpt.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.ui.activity.MainActivity;
import com.lanrilia.jypxpt.ui.activity.reward.RewardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A notification the user opens (the push broadcast, as the push stand-in sends it) opens the
 * screen its extras name.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private static Intent open(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits delivery to receivers in this app.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName());
        if (extras != null) {
            opened.putExtra("cn.jpush.android.EXTRA", extras);
        }
        app.sendBroadcast(opened);
        // sendBroadcast only queues the intent, and the receiver runs when the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is started from the application, so the intent is read from the
        // application's shadow. The result is null if the receiver started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anOpenedRewardNotificationStartsTheRewardWithItsId() {
        // The extra is JSON whose type field is itself a JSON string. Unescaped, it reads
        // {"cType":4,"cId":7}, and the test expects the reward screen with cId 7 as its id extra.
        Intent reward = open("{\"type\":\"{\\\"cType\\\":4,\\\"cId\\\":7}\"}");
        assertEquals(RewardDetailActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(7, reward.getExtras().getInt(AppKeyManager.EXTRA_ID));
    }

    @Test
    public void aNotificationWithoutExtrasOpensTheMineTab() {
        // With no extra at all, the receiver still opens something: the main screen with type
        // mine.
        Intent main = open(null);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("mine", main.getStringExtra("type"));
    }
}
