/*
 * Receives the results of JPush tag, alias, tag-check and mobile-number operations and writes each
 * one to the log at info level under the tag JPush, with no other effect. One shared instance is
 * reached through getInstance.
 */
package com.lanrilia.jypxpt.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * 标签、别名和手机号操作的结果处理：PushMessageReceiver 先交给这里，再交给基类。
 * 应用不设置标签和别名，所以结果只记入日志。
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JPush";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller gets
     * the same object.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "[onTagOperatorResult] " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "[onCheckTagOperatorResult] " + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "[onAliasOperatorResult] " + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "[onMobileNumberOperatorResult] " + jPushMessage);
    }
}
