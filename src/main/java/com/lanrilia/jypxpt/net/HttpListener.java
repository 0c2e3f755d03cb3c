/*
 * Callback pair for requests: a typed result, or a failure message.
 */
package com.lanrilia.jypxpt.net;

public interface HttpListener<T> {
    void onSucceed(T result);

    void onFailed(String message);
}
