package com.belnorex.base.proxy.net;

import java.io.File;
import java.util.Map;

/**
 * Contract for the concrete HTTP client; HttpRequestPresenter forwards each call unchanged.
 * Requests take a relative URL, and the base is given separately through setBaseUrl.
 */
public interface IHttpRequest {
    /**
     * 设置baseUrl
     * @param baseUrl
     */
    void setBaseUrl(String baseUrl);


    /**
     * get请求
     * @param relativeUrl
     * @param params
     * @param callback
     */
    void get(String relativeUrl, Map<String, Object> params, ICallBack callback);

    /**
     * post请求
     * @param relativeUrl
     * @param params
     * @param callback
     */
    void post(String relativeUrl, Map<String, Object> params, ICallBack callback);


    /**
     * 上传文件
     * @param relativeUrl
     * @param file
     * @param callBack
     */
    void upload(String relativeUrl, File file, final ICallBack callBack);

    /**
     * 上传文件带参数
     * @param relativeUrl
     * @param params
     * @param file
     * @param callBack
     */
    void upload(String relativeUrl, Map<String, Object> params, File file, final ICallBack callBack);
}
