/*
 * Stand-in for NoHttp's download package (com.yanzhenjie.nohttp.download), which no registry here
 * serves: called on the main thread while a file downloads.
 */
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

public interface DownloadListener {

    /**
     * @param isResume  true when the download goes on from a part kept from an earlier try
     * @param rangeSize the bytes of that kept part
     * @param allCount  the whole file's size, or 0 when unknown
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    void onDownloadError(int what, Exception exception);

    /**
     * @param progress  0 to 100
     * @param fileCount bytes on disk so far
     * @param speed     bytes per second
     */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
