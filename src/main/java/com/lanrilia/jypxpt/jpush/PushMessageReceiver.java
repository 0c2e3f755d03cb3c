/*
 * Handles JPush callbacks in three ways. Most callbacks only log at error level, tag, alias and
 * mobile-number results are forwarded to TagAliasOperatorHelper, and an opened notification
 * becomes an Activity launch. On open, the notification extras are parsed into a string map, and
 * that map's type entry is parsed again into a NoticeEntity.Notice. Its cType picks the target
 * screen, and its cId and courseId fill the intent extras. One shared Gson instance does both
 * parses. Any failure along the way is caught, so a bad payload opens nothing instead of crashing
 * the receiver.
 */
package com.lanrilia.jypxpt.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.NoticeEntity;
import com.lanrilia.jypxpt.ui.activity.MainActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogCenterActivity;
import com.lanrilia.jypxpt.ui.activity.blogs.BlogDetailActivity;
import com.lanrilia.jypxpt.ui.activity.mine.CourseDetailActivity;
import com.lanrilia.jypxpt.ui.activity.mine.OrderDetailActivity;
import com.lanrilia.jypxpt.ui.activity.reward.RewardDetailActivity;

import java.lang.reflect.Type;
import java.util.Map;

public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";
    /**
     * Reused by every callback; Gson keeps no per-message state between parses.
     */
    private Gson gson = new Gson();

    /**
     * Custom messages are only logged; nothing is shown or routed.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);

        try {
            // 页面跳转
            Intent intent = new Intent();
            // Empty or null extras skip parsing and open MainActivity with type "mine", the same
            // target as an unknown cType.
            String extras = message.notificationExtras;
            if (!TextUtils.isEmpty(extras)) {
                Type _type = new TypeToken<Map<String, String>>() {}.getType();
                // The extras must form a JSON object of string values; the type entry is itself a
                // JSON string, so it is decoded a second time.
                Map<String, String> _notification = gson.fromJson(extras, _type);
                // 获取推送类型
                NoticeEntity.Notice pm = gson.fromJson(_notification.get("type"), NoticeEntity.Notice.class);

                // If the type entry is missing, Gson returns null for pm and this call throws; the
                // catch below absorbs it, and no screen opens.
                int cType = pm.getcType();
                switch (cType) {
                    // Case 1 opens course detail with cId as EXTRA_ID and detail type 2, passed as
                    // ints in a Bundle.
                    case 1:
                            intent.setClass(context, CourseDetailActivity.class);
                            Bundle bundle_video = new Bundle();
                            bundle_video.putInt(AppKeyManager.EXTRA_ID, (int) pm.getcId());
                            bundle_video.putInt(AppKeyManager.EXTRA_DETAILTYPE, 2);
                            intent.putExtras(bundle_video);
                        break;
                    case 2://博客
                            intent.setClass(context, BlogDetailActivity.class);
                            // Blog and order ids go out as String extras, unlike the int Bundle
                            // extras used for course and reward screens, so each target must read
                            // the matching type.
                            intent.putExtra("blogId", String.valueOf(pm.getcId()));
                        break;
                    case 3:
                            intent.setClass(context, CourseDetailActivity.class);
                            Bundle bundle_privately = new Bundle();
                            String courseId = pm.getCourseId();
                            // An empty courseId becomes "0", and a non-numeric one makes parseInt
                            // throw, which the catch handles. For example, courseId "12" with cId
                            // 34 gives EXTRA_ID 12, EXTRA_DETAILTYPE 3 and EXTRA_ORDER_ID 34.
                            courseId = TextUtils.isEmpty(courseId) ? "0" : courseId;
                            bundle_privately.putInt(AppKeyManager.EXTRA_ID, Integer.parseInt(courseId));
                            bundle_privately.putInt(AppKeyManager.EXTRA_DETAILTYPE, 3);
                            bundle_privately.putInt(AppKeyManager.EXTRA_ORDER_ID, (int) pm.getcId());
                            intent.putExtras(bundle_privately);
                        break;
                    case 4://悬赏
                            // Case 4 opens reward detail with cId as an int EXTRA_ID.
                            intent.setClass(context, RewardDetailActivity.class);
                            Bundle _bundle = new Bundle();
                            _bundle.putInt(AppKeyManager.EXTRA_ID, (int) pm.getcId());
                            intent.putExtras(_bundle);
                        break;
                    case 5:
                            intent.setClass(context, BlogCenterActivity.class);
                            // Case 5 opens the blog center for user cId; courseId serves here as
                            // the user name and as the start of the title.
                            intent.putExtra("userid", String.valueOf(pm.getcId()));
                            intent.putExtra("title", pm.getCourseId() + "的博客");
                            intent.putExtra("username", pm.getCourseId());
                        break;
                    case 6:
                        // Only the exact string "1" opens blog detail; any other courseId, null
                        // included, opens order detail, and both use cId as the id.
                        if ("1".equals(pm.getCourseId())) {
                            intent.setClass(context, BlogDetailActivity.class);
                            intent.putExtra("blogId", String.valueOf(pm.getcId()));
                        } else {
                            intent.setClass(context, OrderDetailActivity.class);
                            intent.putExtra("orderId", String.valueOf(pm.getcId()));
                        }
                        break;
                    case 7:
                            // Case 7 always opens order detail.
                            intent.setClass(context, OrderDetailActivity.class);
                            intent.putExtra("orderId", String.valueOf(pm.getcId()));
                        break;
                    default:
                            // Unrecognized cType values use the same MainActivity fallback as
                            // empty extras.
                            intent.setClass(context, MainActivity.class);
                            intent.putExtra("type", "mine");
                }
            } else {
                intent.setClass(context, MainActivity.class);
                intent.putExtra("type", "mine");
            }

            // NEW_TASK is required because a receiver's Context is not an Activity; CLEAR_TOP
            // brings an existing instance of the target forward and removes the activities above
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Throwable e) {
            // Throwable is caught, so parse errors, null data or a failed launch only print a
            // stack trace.
            e.printStackTrace();
        }
    }

    /**
     * The arrival, dismissal, registration, connection and command callbacks only log at error
     * level.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Each result goes to the helper singleton before the superclass handles it, and the three
        // methods below keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
