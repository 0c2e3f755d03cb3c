/*
 * Sends the app's HTTP calls through one shared NoHttp request queue and hands decoded results to
 * an HttpListener. get and post each build a request against BASE_URL, attach the stored token
 * when there is one, and register a per-request response listener. That listener shows an optional
 * wait dialog, parses the body into the given result class with Gson and routes it by its code.
 * Code 0 goes to onSucceed; 401 shows a toast and posts GoLoginEvent; any other code, a parse
 * failure, a non-200 status or a transport error goes to onFailed. Downloads use a separate
 * single-slot queue.
 */
package com.lanrilia.jypxpt.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.event.GoLoginEvent;
import com.lanrilia.jypxpt.ui.widget.WaitDialog;
import com.lanrilia.jypxpt.utils.ToastUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CallServer {
    /**
     * Server root, taken from the jypxpt.server system property when it is set and otherwise from
     * the default. Each url argument is appended as-is, and the default has no trailing slash, so
     * url values need their own leading slash.
     */
    public static final  String BASE_URL = System.getProperty("jypxpt.server", "http://203.0.113.10:8070");
    private static CallServer instance;
    private RequestQueue mRequestQueue;
    private DownloadQueue mDownloadQueue;

    /**
     * Creates the single instance lazily. The second null check inside the class lock stops two
     * threads that both saw null from each building their own queues.
     */
    public static CallServer getInstance() {
        if (instance == null) {
            synchronized (CallServer.class) {
                if (instance == null) {
                    instance = new CallServer();
                }
            }
        }
        return instance;
    }

    private CallServer() {
        // Up to five requests run at once, while downloads run one at a time on their own queue,
        // apart from the request slots.
        mRequestQueue = NoHttp.newRequestQueue(5);
        mDownloadQueue = NoHttp.newDownloadQueue(1);
    }

    /**
     * what is the NoHttp request id passed back to every callback. msg, when non-empty, is shown
     * in a wait dialog for the request's life. rspCls must be ServiceResult or a subclass, because
     * the parsed object is cast to ServiceResult.
     */
    public  void get(final Context context, int what, final String url, Map<String, Object> params, final String msg, final HttpListener<ServiceResult> callBack, final Class<?> rspCls) {
        Request request = NoHttp.createStringRequest(BASE_URL + url, RequestMethod.GET);
        Log.e("url:", BASE_URL + url);
        String token = AppConfig.getInstance().getToken();
        // request 3 is sent without the token header
        if (!TextUtils.isEmpty(token) && what != 3) {
            request.addHeader("token", token);
        }
        Logger.e("请求地址：" + BASE_URL + url);
        if (params != null) {
            // For a GET, NoHttp sends these params as query-string parameters rather than as a
            // body.
            request.add(params);
        }
        request.addHeader("Content-Type", "application/json;charset=UTF-8");
        mRequestQueue.add(what, request, new OnResponseListener<String>() {

            // Each request gets its own listener instance, so this dialog belongs to exactly one
            // call and stays null when msg was empty.
            WaitDialog mWaitDialog;

            @Override
            public void onStart(int what) {
                if (!TextUtils.isEmpty(msg)) {
                    mWaitDialog = new WaitDialog(context);
                    mWaitDialog.setMessage(msg);
                    mWaitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                if(response.responseCode()==200){
                    String s = response.get();
                    // Request id 72 additionally has its raw body logged here.
                    if (what == 72) {

                        Log.e("_____oo_____","onSucceed:______ "+s);
                    }
                    ServiceResult result = null;
                    // Logging is inside the try as well, so any of three cases leaves result null
                    // and ends in the parse-error failure: a null body throwing in logLarge,
                    // malformed JSON, or an rspCls that is not a ServiceResult.
                    try {
                        Gson g = new Gson();
                        Log.e("daxiang", "【" + url + "】：response{");
                        logLarge("daxiang", s);
                        Log.e("daxiang", "}");
                        result = (ServiceResult) g.fromJson(s, rspCls);
                        Log.e("_____oo_____","onSucceed:______ "+result);
                    } catch (Exception e) {

                        e.printStackTrace();
                        Log.e("_____oo_____","onSucceed:______ "+e.getMessage());
                    }
                    if (callBack != null) {
                        // The 401 branch calls neither callback method, so the caller gets no
                        // reply for that request. All four branches run only when a callBack was
                        // given, so without one even the re-login event is skipped.
                        if (result != null && result.getCode() == 0) {
                            callBack.onSucceed(result);
                        } else if(result!=null && result.getCode()==401){
                            ToastUtil.toast("请重新登录");
                            EventBus.getDefault().post(new GoLoginEvent());
                        }
                        else if (result == null) {
                            callBack.onFailed("数据解析错误");
                        } else {
                            callBack.onFailed(result.getMsg());
                        }
                    }
                } else if (callBack != null) {
                    callBack.onFailed("");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Each known NoHttp error type maps to its own string-resource toast. The toast
                // appears even when no callBack is given, and onFailed then receives an empty
                // message.
                Throwable exception = response.getException();
                if (exception instanceof NetworkError) {//没有网
                    ToastUtil.toast(R.string.error_please_check_network);
                } else if (exception instanceof TimeoutError) {
                    ToastUtil.toast(R.string.error_timeout);
                } else if (exception instanceof UnKnownHostError) {
                    ToastUtil.toast(R.string.error_not_found_server);
                } else if (exception instanceof URLError) {
                    ToastUtil.toast(R.string.error_url_error);
                } else if (exception instanceof NotFoundCacheError) {
                    ToastUtil.toast(R.string.error_not_found_cache);
                } else {
                    ToastUtil.toast(R.string.error_unknow);
                }
                Logger.e("错误：" + exception.getMessage());
                if (callBack != null) {
                    callBack.onFailed("");
                }
            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after both success and failure, so the dialog is closed on either
                // path. The null check covers requests made without a message.
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Strips newlines and tabs, then logs the text in 3000-character slices, because logcat
     * truncates long single lines. For 6500 characters, length/3000 is 2, so slices 0–3000,
     * 3000–6000 and 6000–6500 are written. An empty string still produces one empty log call.
     */
    private void logLarge(String tag, String logContents) {
        logContents = logContents.replace("\n", "");
        logContents = logContents.replace("\t", "");
        logContents = logContents.trim();

        int index = 0;
        int maxLength = 3000;
        String sub;
        while (index <= logContents.length() / maxLength) {

            int start = index * maxLength;
            int end = (index + 1) * maxLength;

            end = end > logContents.length() ? logContents.length() : end;
            sub = logContents.substring(start, end);
            Log.e(tag, sub);
            index++;
        }
    }

    /**
     * @param msg      显示内容，为空时则不显示
     * @param rspCls   返回对象
     */
    public  void post(final Context context, int what, final String url, Map<String, Object> params, final String msg, final HttpListener<ServiceResult> callBack, final Class<?> rspCls) {
        if (null != params) {
            // Only the parameter names are logged, not their values.
            Log.e("daxiang", url + " -> params :" + params.keySet());
        }
        Request request = NoHttp.createStringRequest(BASE_URL + url, RequestMethod.POST);
        String token = AppConfig.getInstance().getToken();
        // request 3 is sent without the token header
        if (!TextUtils.isEmpty(token) && what != 3) {
            request.addHeader("token", token);
        }
        if (params != null) {
            // Params are serialized to a JSON string and sent as the request body, while a null
            // map sends no body.
            request.setDefineRequestBodyForJson(new GsonBuilder().create().toJson(params));
        }
        mRequestQueue.add(what, request, new OnResponseListener<String>() {

            WaitDialog mWaitDialog;

            @Override
            public void onStart(int what) {
                if (!TextUtils.isEmpty(msg)) {
                    mWaitDialog = new WaitDialog(context);
                    mWaitDialog.setMessage(msg);
                    mWaitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Routing matches get: code 0 succeeds; 401 triggers re-login without a callback;
                // a null parse result gives the parse-error message; any other code passes the
                // server's msg to onFailed.
                if(response.responseCode()==200){
                    String s = response.get();
                    ServiceResult result = null;
                    try {
                        Gson g = new Gson();
                        Log.e("daxiang", "【" + url + "】：response{");
                        logLarge("daxiang", s);
                        Log.e("daxiang", "}");
                        result = (ServiceResult) g.fromJson(s, rspCls);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callBack != null) {
                        if (result != null && result.getCode() == 0) {
                            callBack.onSucceed(result);
                        }else if(result!=null && result.getCode()==401){
                            ToastUtil.toast("请重新登录");
                            EventBus.getDefault().post(new GoLoginEvent());
                        } else if (result == null) {
                            callBack.onFailed("数据解析错误");
                        } else {
                            callBack.onFailed(result.getMsg());
                        }
                    }
                } else if (callBack != null) {
                    callBack.onFailed("");
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                Throwable exception = response.getException();
                // The toast mapping and empty-message failure are the same as in get.
                if (exception instanceof NetworkError) {//没有网
                    ToastUtil.toast(R.string.error_please_check_network);
                } else if (exception instanceof TimeoutError) {
                    ToastUtil.toast(R.string.error_timeout);
                } else if (exception instanceof UnKnownHostError) {
                    ToastUtil.toast(R.string.error_not_found_server);
                } else if (exception instanceof URLError) {
                    ToastUtil.toast(R.string.error_url_error);
                } else if (exception instanceof NotFoundCacheError) {
                    ToastUtil.toast(R.string.error_not_found_cache);
                } else {
                    ToastUtil.toast(R.string.error_unknow);
                }
                Logger.e("错误：" + exception.getMessage());
                if (callBack != null) {
                    callBack.onFailed("");
                }
            }

            @Override
            public void onFinish(int what) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
            }
        });
    }


    /**
     * Queues a download on the one-slot download queue. Progress and completion go straight to the
     * given DownloadListener, with no wait dialog or result parsing.
     */
    public void download(int what, DownloadRequest request, DownloadListener callback) {
        mDownloadQueue.add(what, request, callback);
    }


}
