/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves: the headers of a
 * response, names compared without case.
 */
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.TreeMap;

public class Headers extends TreeMap<String, List<String>> {

    public Headers() {
        super(String.CASE_INSENSITIVE_ORDER);
    }

    public static Headers of(okhttp3.Headers headers) {
        Headers result = new Headers();
        for (String name : headers.names()) {
            result.put(name, headers.values(name));
        }
        return result;
    }
}
