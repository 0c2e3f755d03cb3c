// Stand-in for update_app's network interface (a plain library): the app's class that makes its requests and downloads.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** 把 url 下载为 path/fileName，经 callback 报告开始、进度和结果 */
    void download(String url, String path, String fileName, FileCallback callback);

    /** 请求的结果；这里没有调用方读它 */
    interface Callback {
    }

    interface FileCallback {
        void onBefore();

        /** @param progress 已下载的比例，0 到 1 */
        void onProgress(float progress, long totalSize);

        void onError(String error);

        void onResponse(File file);
    }
}
