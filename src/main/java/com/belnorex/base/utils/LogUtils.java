/*
 * Writes info and error messages to Logcat under one shared tag.
 */
package com.belnorex.base.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG="holy";
    public static void showLog(String msg){
        Log.i(TAG, msg);
    }
    public static void showErrorLog(String msg){
        Log.e(TAG, msg);
    }
}
