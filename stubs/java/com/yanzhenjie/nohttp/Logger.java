/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves: its log, written to
 * the Android log under the tag "NoHttp".
 */
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {

    private static final String TAG = "NoHttp";

    /**
     * Logs a message, or a Throwable with its stack trace.
     */
    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
