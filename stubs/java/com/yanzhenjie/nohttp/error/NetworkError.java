/*
 * Stand-in for NoHttp's errors (com.yanzhenjie.nohttp.error), which no registry here serves:
 * raised when no connection to the server could be made.
 */
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
