/*
 * Downloads an update package on a background thread that starts when a client binds, writes it
 * under UpdateUtil.getDownloadDir, and reports HTTP errors, progress, success or failure to an
 * UpdateProgressListener. Each callback from the download thread is posted to a main-looper
 * handler, so downloadPath and failed are only written on the main thread. A client builds the
 * bind Intent with Builder, binds, and then passes its listener through LocalBinder.getService. If
 * the result arrived before the listener was set, setUpdateProgressListener replays it.
 */
package com.belnorex.base.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包的 Service：被绑定时开始下载 Builder 给出的地址，存到 UpdateUtil.getDownloadDir，
 * 进度和结果在主线程交给 UpdateProgressListener；isSendBroadcast 时进度也以广播 ACTION_PROGRESS 发出。
 */
public class UpdateService extends Service {

    /**
     * Progress broadcasts are limited to this app by setPackage; EXTRA_PROGRESS holds the whole
     * percent computed in download.
     */
    public static final String ACTION_PROGRESS = "com.belnorex.base.update.PROGRESS";
    public static final String EXTRA_PROGRESS = "progress";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SEND_BROADCAST = "isSendBroadcast";

    /**
     * The same binder goes to every client; getService returns this instance directly, which works
     * only within one process.
     */
    private final LocalBinder binder = new LocalBinder();
    /**
     * Main-looper handler through which the download thread delivers every result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateProgressListener updateProgressListener;
    private boolean sendBroadcast;
    /**
     * 下载结果：成功时的文件路径，或失败；监听晚于结果设置时补发
     */
    private String downloadPath;
    /**
     * Set on the main thread when the download ends in an exception, so a listener attached later
     * still gets error().
     */
    private boolean failed;

    public class LocalBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Reads the two extras written by Builder.build; a missing url yields null, which makes
        // new URL throw, and that is reported as error().
        sendBroadcast = intent.getBooleanExtra(EXTRA_SEND_BROADCAST, false);
        final String url = intent.getStringExtra(EXTRA_URL);
        // Network I/O has to stay off the main thread, so the download runs on its own thread and
        // the binder is returned at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }, "UpdateService").start();
        return binder;
    }

    /**
     * A stored result goes straight to the new listener on the calling thread, and success is
     * checked before failure. Passing null only detaches the current listener.
     */
    public void setUpdateProgressListener(UpdateProgressListener listener) {
        updateProgressListener = listener;
        if (listener != null && downloadPath != null) {
            listener.success(downloadPath);
        } else if (listener != null && failed) {
            listener.error();
        }
    }

    private void download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 is reported through response() with code and message, for
            // example "404 Not Found". The method then throws, so the catch block reports error()
            // as well.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                final String message = connection.getResponseCode() + " " + connection.getResponseMessage();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (updateProgressListener != null) {
                            updateProgressListener.response(message);
                        }
                    }
                });
                throw new IOException(message);
            }
            // The file name is the URL's last path segment, or update.apk when there is none; an
            // existing file with that name is overwritten.
            String name = Uri.parse(url).getLastPathSegment();
            File file = new File(UpdateUtil.getDownloadDir(this), name == null || name.isEmpty() ? "update.apk" : name);
            // This is -1 when the server sends no length, and progress then stays 0 for the whole
            // download.
            long length = connection.getContentLength();
            long read = 0;
            int lastProgress = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // Whole percent done, for example 4096 of 8192 bytes gives 50. The calculation
                    // uses long, so read * 100 does not overflow for large files.
                    final int progress = length > 0 ? (int) (read * 100 / length) : 0;
                    // Posts only when the whole percent changes, so a large file produces about
                    // one update per percent instead of one per buffer.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (updateProgressListener != null) {
                                    updateProgressListener.update(progress);
                                }
                                if (sendBroadcast) {
                                    sendBroadcast(new Intent(ACTION_PROGRESS).setPackage(getPackageName())
                                            .putExtra(EXTRA_PROGRESS, progress));
                                }
                            }
                        });
                    }
                }
            } finally {
                // Closed in finally so a failed read still releases the file and the stream before
                // the outer catch reports the error.
                out.close();
                in.close();
            }
            // Success is posted only after both streams are closed, so the reported file is fully
            // written.
            final String path = file.getAbsolutePath();
            post(new Runnable() {
                @Override
                public void run() {
                    // Stored before the listener is notified, so a listener set later still
                    // receives success.
                    downloadPath = path;
                    if (updateProgressListener != null) {
                        updateProgressListener.success(path);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception, including the non-200 case above, marks the download failed and
            // reports error() on the main thread.
            e.printStackTrace();
            post(new Runnable() {
                @Override
                public void run() {
                    failed = true;
                    if (updateProgressListener != null) {
                        updateProgressListener.error();
                    }
                }
            });
        } finally {
            // Runs on every path once the attempt ends.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * 生成绑定 UpdateService 的 Intent
     */
    public static class Builder {
        private String url;
        private boolean isSendBroadcast;

        /**
         * Private, so instances come only from create.
         */
        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setIsSendBroadcast(boolean isSendBroadcast) {
            this.isSendBroadcast = isSendBroadcast;
            return this;
        }

        /**
         * Explicit Intent for bindService; onBind reads these two extras.
         */
        public Intent build(Context context) {
            return new Intent(context, UpdateService.class)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_SEND_BROADCAST, isSendBroadcast);
        }
    }
}
