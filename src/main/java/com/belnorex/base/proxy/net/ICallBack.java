package com.belnorex.base.proxy.net;

/**
 * IHttpRequest 的结果回调：成功时交出响应的 JSON 文本，失败时交出异常
 */
public interface ICallBack {
    void onSuccess(String json);

    void onFailure(Throwable t);
}
