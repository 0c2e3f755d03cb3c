// Stand-in for the okhttputils library (a plain library, doing its real work on the served OkHttp 3): GET requests with results on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build());
        }
    }

    public static class RequestCall {
        private final Request request;
        /**
         * The id is always 0 in this stub, unlike okhttputils, whose request builders take an id
         * through id(int) and pass it back to every callback.
         */
        private final int id = 0;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * 异步执行：onBefore 在调用线程上，进度、结果和错误都交回主线程
         */
        public void execute(final FileCallBack callback) {
            final Handler main = getInstance().mainHandler;
            callback.onBefore(request, id);
            getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onError(call, null, e, id));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        File file = callback.saveFile(response, id, main);
                        // No onAfter call follows the result or the error here, unlike
                        // okhttputils, whose callbacks also get onAfter on the main thread.
                        main.post(() -> callback.onResponse(file, id));
                    } catch (IOException e) {
                        main.post(() -> callback.onError(call, response, e, id));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
