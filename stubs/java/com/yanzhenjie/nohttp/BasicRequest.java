/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves: what every request
 * holds (address, method, headers, parameters, files or a JSON body) and how it goes out, handed
 * on to OkHttp.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public abstract class BasicRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final RequestMethod method;
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
    /** String values and BasicBinary files, in the order they were added. */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String jsonBody;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Sets a header, replacing one of the same name.
     */
    public void addHeader(String name, String value) {
        headers.set(name, value == null ? "" : value);
    }

    /**
     * Adds each entry as a parameter (query for GET, form or multipart field for POST); null
     * values are left out.
     */
    public void add(Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * Adds a file: the request goes out as multipart/form-data.
     */
    public void add(String key, BasicBinary binary) {
        params.put(key, binary);
    }

    /**
     * Sends this JSON text as the body (application/json) instead of the parameters.
     */
    public void setDefineRequestBodyForJson(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    /**
     * Runs the request on the calling thread. The raised errors are NoHttp's: URLError,
     * UnKnownHostError, TimeoutError or NetworkError.
     */
    protected Response execute(okhttp3.Headers extraHeaders) throws Exception {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new URLError("Not an http(s) URL: " + url);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build());
        for (String name : extraHeaders.names()) {
            builder.header(name, extraHeaders.get(name));
        }
        if (method == RequestMethod.GET) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                query.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder.url(query.build()).get();
        } else {
            builder.url(httpUrl).post(body());
        }
        try {
            return NoHttp.client().newCall(builder.build()).execute();
        } catch (UnknownHostException e) {
            throw new UnKnownHostError(e.getMessage());
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e.getMessage());
        } catch (IOException e) {
            throw new NetworkError(e.getMessage());
        }
    }

    private RequestBody body() {
        if (jsonBody != null) {
            return RequestBody.create(JSON, jsonBody);
        }
        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof BasicBinary;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.add(entry.getKey(), (String) entry.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof BasicBinary) {
                BasicBinary binary = (BasicBinary) entry.getValue();
                parts.addFormDataPart(entry.getKey(), binary.getFileName(), new BinaryBody(binary));
            } else {
                parts.addFormDataPart(entry.getKey(), (String) entry.getValue());
            }
        }
        return parts.build();
    }

    /**
     * Streams a file part and reports its progress to the part's upload listener.
     */
    private static class BinaryBody extends RequestBody {
        private final BasicBinary binary;

        BinaryBody(BasicBinary binary) {
            this.binary = binary;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(binary.getMimeType());
        }

        @Override
        public long contentLength() {
            return binary.getLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            binary.notifyStart();
            long length = binary.getLength();
            long sent = 0;
            int progress = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = binary.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    sink.write(buffer, 0, n);
                    sent += n;
                    if (length > 0 && (int) (sent * 100 / length) != progress) {
                        progress = (int) (sent * 100 / length);
                        binary.notifyProgress(progress);
                    }
                }
            } catch (IOException e) {
                binary.notifyError(e);
                throw e;
            }
            binary.notifyFinish();
        }
    }
}
