// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.utils.Logger), written from the app's callers.
package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

/** Log lines under the tag "RxGalleryFinal". */
public class Logger {

    private static final String TAG = "RxGalleryFinal";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
