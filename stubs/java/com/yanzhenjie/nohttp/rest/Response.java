/*
 * Stand-in for NoHttp's rest package (com.yanzhenjie.nohttp.rest), which no registry here serves:
 * the outcome of one request.
 */
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final int responseCode;
    private final T result;
    private final Exception exception;

    Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    /**
     * The HTTP status, or 0 when no answer came.
     */
    public int responseCode() {
        return responseCode;
    }

    public T get() {
        return result;
    }

    /**
     * What went wrong (one of NoHttp's error classes), or null.
     */
    public Exception getException() {
        return exception;
    }
}
