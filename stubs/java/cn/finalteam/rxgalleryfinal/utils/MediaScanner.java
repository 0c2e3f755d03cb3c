// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.utils.MediaScanner), written from the app's callers.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/** Adds files to the device's media store (the platform's MediaScannerConnection). */
public class MediaScanner {

    public interface ScanCallback {
        void onScanCompleted(String[] paths);
    }

    /** Scans the files; the callback gets their paths on the main thread once all are scanned. */
    public static void scan(Context context, final String[] paths, final ScanCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final int[] left = {paths.length};
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        synchronized (left) {
                            if (--left[0] > 0) {
                                return;
                            }
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onScanCompleted(paths);
                            }
                        });
                    }
                });
    }
}
