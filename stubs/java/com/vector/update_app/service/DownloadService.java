// Stand-in for update_app's download service (a plain library): here it only names the download callback; UpdateAppManager runs the download.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        /** @param progress 已下载的比例，0 到 1 */
        void onProgress(float progress, long totalSize);

        /** 第一次报告进度前给出文件总字节数 */
        void setMax(long totalSize);

        /** @return 是否还要安装；true 时 UpdateAppManager 交给系统安装 */
        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}
