/*
 * Stand-in for NoHttp's rest package (com.yanzhenjie.nohttp.rest), which no registry here serves:
 * called on the main thread: onStart, then onSucceed (any HTTP answer) or onFailed (no answer,
 * see Response.getException), then onFinish.
 */
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
