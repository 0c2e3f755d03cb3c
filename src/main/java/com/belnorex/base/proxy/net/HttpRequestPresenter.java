/*
 * A process-wide facade over an IHttpRequest. init stores the request implementation that the
 * single HttpRequestPresenter will wrap, and getInstance hands out that wrapper. Each method
 * forwards its arguments unchanged to the wrapped implementation, so base URL, GET, POST and
 * upload behaviour all come from whatever init supplied. init must be called before getInstance.
 */
package com.belnorex.base.proxy.net;

import com.belnorex.base.utils.Singleton;

import java.io.File;
import java.util.Map;

public class HttpRequestPresenter implements IHttpRequest {
    private static Singleton<HttpRequestPresenter> HTTP_REQUEST_PRESENTER_SINGLETON;

    private IHttpRequest httpRequest;

    private HttpRequestPresenter(IHttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    /**
     * Each call builds a new holder. The captured httpRequest is the one the created presenter
     * will delegate to.
     */
    public static void init(final IHttpRequest httpRequest) {
        HTTP_REQUEST_PRESENTER_SINGLETON = new Singleton<HttpRequestPresenter>() {
            @Override
            protected HttpRequestPresenter create() {
                return new HttpRequestPresenter(httpRequest);
            }
        };
    }

    public static HttpRequestPresenter getInstance() {
        // Throws NullPointerException if init has never run, because the holder field is still
        // null.
        return HTTP_REQUEST_PRESENTER_SINGLETON.get();
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        httpRequest.setBaseUrl(baseUrl);
    }

    @Override
    public void get(String url, Map<String, Object> params, ICallBack callback) {
        httpRequest.get(url, params, callback);
    }

    @Override
    public void post(String url, Map<String, Object> params, ICallBack callback) {
        httpRequest.post(url, params, callback);
    }

    @Override
    public void upload(String url, File file, ICallBack callBack) {
        httpRequest.upload(url, file, callBack);
    }

    @Override
    public void upload(String url, Map<String, Object> params, File file, ICallBack callBack) {
        httpRequest.upload(url, params, file, callBack);
    }
}
