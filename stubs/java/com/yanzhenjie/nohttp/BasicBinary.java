/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves: a file part of a
 * multipart request that reports how much of it has been sent.
 */
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public abstract class BasicBinary {

    private int what;
    private OnUploadListener uploadListener;

    /**
     * The listener is called on the main thread while the request sends this part.
     */
    public void setUploadListener(int what, OnUploadListener uploadListener) {
        this.what = what;
        this.uploadListener = uploadListener;
    }

    protected abstract String getFileName();

    protected abstract String getMimeType();

    /**
     * Byte count, or -1 when unknown.
     */
    protected abstract long getLength();

    protected abstract InputStream getInputStream() throws IOException;

    void notifyStart() {
        post(() -> uploadListener.onStart(what));
    }

    void notifyProgress(int progress) {
        post(() -> uploadListener.onProgress(what, progress));
    }

    void notifyFinish() {
        post(() -> uploadListener.onFinish(what));
    }

    void notifyError(Exception e) {
        post(() -> uploadListener.onError(what, e));
    }

    private void post(Runnable call) {
        if (uploadListener != null) {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
