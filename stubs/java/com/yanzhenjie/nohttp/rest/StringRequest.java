/*
 * Stand-in for NoHttp's rest package (com.yanzhenjie.nohttp.rest), which no registry here serves:
 * a request answered with text (the charset of the answer, UTF-8 by default).
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parseResponse(okhttp3.ResponseBody body) throws Exception {
        return body.string();
    }
}
