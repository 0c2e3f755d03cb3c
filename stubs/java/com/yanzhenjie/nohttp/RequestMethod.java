/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves: the HTTP methods
 * that the app's requests use.
 */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST
}
