/*
 * Downloads one file at a time into the app's root folder and reports the saved path, or a
 * failure, to an HttpListener. A horizontal progress dialog is shown while the download runs. The
 * single shared instance keeps the current DownloadRequest. A call made while that request is
 * started but not finished cancels it instead of starting another. A new request is built only
 * when none exists or the previous one has finished. CallServer runs the download, and the
 * DownloadListener given to it updates the dialog, dismisses it and calls back to the caller.
 */
package com.lanrilia.jypxpt.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.utils.ToastUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

public class DownloadServer {

    /**
     * Request id passed to CallServer and returned as the what argument of each listener callback.
     */
    private final int WHAT_DOWNLOAD_SINGLE = 0xa2;

    private static DownloadServer instance;
    /**
     * The download in flight or the last one run; its started and finished flags decide what the
     * next download call does.
     */
    private DownloadRequest mDownloadRequest;
    /**
     * Rebuilt on every download call; dismissed by the finish, error and cancel callbacks.
     */
    ProgressDialog waitDialog;

    /**
     * Creates the shared instance lazily with double-checked locking; the second null test inside
     * the lock stops two racing threads from both constructing one.
     */
    public static DownloadServer getInstance() {
        if (null == instance) {
            synchronized (UploadServer.class) {
                if (null == instance) instance = new DownloadServer();
            }
        }
        return instance;
    }

    public void download(final Context context, final String url, final HttpListener<String> callBack) {
        waitDialog = new ProgressDialog(context);
        waitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        waitDialog.setMessage("下载中，请稍等。。。");
        // A started, unfinished download is cancelled here and nothing new starts; the caller must
        // call download again to fetch a file.
        if (mDownloadRequest != null && mDownloadRequest.isStarted() && !mDownloadRequest.isFinished()) {
            mDownloadRequest.cancel();
        } else {
            // When a request exists but has not started, this test also fails, so the call does
            // nothing.
            if (mDownloadRequest == null || mDownloadRequest.isFinished()) {
                // Plain GET into AppConfig's APP_PATH_ROOT folder; no file name is passed here.
                mDownloadRequest = new DownloadRequest(url, RequestMethod.GET, AppConfig.getInstance().APP_PATH_ROOT, true, false);
                waitDialog.setProgress(0);
                waitDialog.show();
                CallServer.getInstance().download(WHAT_DOWNLOAD_SINGLE, mDownloadRequest, new DownloadListener() {

                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    }

                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        Logger.e(exception);
                        // Tests the exception against the specific NoHttp error types in turn and
                        // falls back to a generic message for anything else; for example, a
                        // TimeoutError shows download_error_timeout.
                        ToastUtil.toast(exception instanceof ServerError
                                ? R.string.download_error_server
                                : exception instanceof NetworkError
                                ? R.string.download_error_network
                                : exception instanceof StorageReadWriteError
                                ? R.string.download_error_storage
                                : exception instanceof StorageSpaceNotEnoughError
                                ? R.string.download_error_space
                                : exception instanceof TimeoutError
                                ? R.string.download_error_timeout
                                : exception instanceof UnKnownHostError
                                ? R.string.download_error_un_know_host
                                : exception instanceof URLError
                                ? R.string.download_error_url
                                : R.string.download_error_un);
                        // Errors and cancellation both reach the caller as onFailed with an empty
                        // message, so the caller cannot tell them apart.
                        callBack.onFailed("");
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {
                        // Passes the library's progress value straight to the dialog, whose
                        // default maximum is 100.
                        waitDialog.setProgress(progress);
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        // filePath is the location of the saved file, handed to the caller before
                        // the dialog closes.
                        callBack.onSucceed(filePath);
                        waitDialog.dismiss();

                    }

                    @Override
                    public void onCancel(int what) {
                        ToastUtil.toast(R.string.download_status_cancel);
                        callBack.onFailed("");
                        waitDialog.dismiss();
                    }
                });
            }
        }
    }
}
