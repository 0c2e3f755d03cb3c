/*
 * Stand-in for NoHttp's errors (com.yanzhenjie.nohttp.error), which no registry here serves:
 * raised when the server answered with an error status.
 */
package com.yanzhenjie.nohttp.error;

public class ServerError extends Exception {

    public ServerError(String message) {
        super(message);
    }
}
