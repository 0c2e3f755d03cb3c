/*
 * Stand-in for NoHttp's errors (com.yanzhenjie.nohttp.error), which no registry here serves:
 * raised when the URL is not a valid http(s) address.
 */
package com.yanzhenjie.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
