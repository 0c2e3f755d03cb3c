/*
 * Stand-in for NoHttp's rest package (com.yanzhenjie.nohttp.rest), which no registry here serves:
 * a request whose answer body is turned into a T.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public abstract class Request<T> extends BasicRequest {

    protected Request(String url, RequestMethod method) {
        super(url, method);
    }

    protected abstract T parseResponse(okhttp3.ResponseBody body) throws Exception;

    /**
     * Runs the request on the calling thread; an exception becomes the response's exception.
     */
    Response<T> run() {
        try (okhttp3.Response response = execute(okhttp3.Headers.of())) {
            return new Response<>(response.code(), parseResponse(response.body()), null);
        } catch (Exception e) {
            return new Response<>(0, null, e);
        }
    }
}
