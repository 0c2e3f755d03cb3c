/*
 * Uploads one local file as a multipart POST to the server's upload endpoint and hands the parsed
 * JSON reply to an HttpListener. The shared instance owns a NoHttp request queue created with a
 * size of one, so queued uploads are handled one after another. Each call builds a new request,
 * adds the stored login token as a header and shows a wait dialog from the response listener's
 * onStart until the result arrives. A separate upload listener attached to the file part only
 * shows toasts, on cancel or error.
 */
package com.lanrilia.jypxpt.net;

import android.content.Context;

import com.google.gson.Gson;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.ui.widget.WaitDialog;
import com.lanrilia.jypxpt.utils.ToastUtil;
import com.yanzhenjie.nohttp.BasicBinary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

public class UploadServer {

    /**
     * Created once in the private constructor and reused by every upload.
     */
    private RequestQueue mQueue;

    private final int WHAT_UPLOAD_SINGLE = 0xa1;
    /**
     * Replaced in each onStart, so it refers to the dialog of the upload that started most
     * recently.
     */
    WaitDialog waitDialog;

    public static UploadServer getInstance() {
        if (null == instance) {
            synchronized (UploadServer.class) {
                if (null == instance) instance = new UploadServer();
            }
        }
        return instance;
    }

    private static UploadServer instance;

    private UploadServer() {
        // Queue size 1, so uploads run in sequence rather than in parallel.
        mQueue = NoHttp.newRequestQueue(1);
    }

    /**
     * rspCls must be UploadEntity or a subclass, because the Gson result is cast to UploadEntity.
     * A failed cast is caught below and reported as onFailed.
     */
    public void uploadFile(final Context context, String path, HttpListener<UploadEntity> callBack, Class<?> rspCls) {
        String url = CallServer.BASE_URL + "/util/upload";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        BasicBinary binary = new FileBinary(new File(path));
        binary.setUploadListener(WHAT_UPLOAD_SINGLE, mOnUploadListener);

        // Read from AppConfig on each call, so a token saved after login is used by the next
        // upload.
        String token = AppConfig.getInstance().getString(AppKeyManager.SP_TOKEN);

        request.add("file", binary);
        request.addHeader("token", token);
        mQueue.add(WHAT_UPLOAD_SINGLE, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

                waitDialog = new WaitDialog(context);
                waitDialog.setMessage("上传中，请稍等...");
                waitDialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The dialog is dismissed before parsing. JSON that fails to parse, or that parses
                // to null (for example an empty body), ends in onFailed with an empty message.
                waitDialog.dismiss();
                String result = response.get();
                UploadEntity entity = null;
                try {
                    entity = (UploadEntity) new Gson().fromJson(result, rspCls);
                } catch (Exception er) {
                    er.printStackTrace();
                }
                if (null != entity) {
                    callBack.onSucceed(entity);
                } else {
                    callBack.onFailed("");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtil.toast(R.string.upload_failed);
                waitDialog.dismiss();
                callBack.onFailed("");
            }

            @Override
            public void onFinish(int what) {
                // Dismisses again after either result, so the dialog also closes on paths that did
                // not dismiss it.
                waitDialog.dismiss();
            }
        });
    }

    /**
     * 文件上传进度监听。
     */
    private OnUploadListener mOnUploadListener = new OnUploadListener() {

        @Override
        public void onStart(int what) {

        }

        // Start, progress and finish events are ignored. Cancel and error only show a toast and
        // never call the HttpListener; that is left to the response listener.
        @Override
        public void onCancel(int what) {
            ToastUtil.toast(R.string.upload_cancel);
        }

        @Override
        public void onProgress(int what, int progress) {
        }

        @Override
        public void onFinish(int what) {
        }

        @Override
        public void onError(int what, Exception exception) {

            ToastUtil.toast(R.string.upload_error);
        }
    };
}
