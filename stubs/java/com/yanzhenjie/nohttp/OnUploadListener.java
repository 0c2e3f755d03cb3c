/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves: the progress of one
 * file sent in a multipart request, called on the main thread.
 */
package com.yanzhenjie.nohttp;

public interface OnUploadListener {

    void onStart(int what);

    void onCancel(int what);

    /**
     * @param progress 0 to 100
     */
    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);
}
