// Stand-in for update_app's manager (a plain library): downloads the new version through the app's HttpManager and, as the library does, hands it to the system installer (the base library's UpdateUtil.installIntent).
package com.vector.update_app;

import android.content.Context;

import com.belnorex.base.update.UpdateUtil;
import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {

    /**
     * 经 bean 的 HttpManager 把 apkFileUrl 下载到 targetPath，文件名为新版本号加 .apk，
     * 开始、进度、完成和错误交给 callback；onFinish 返回 true 时交给系统安装
     */
    public static void download(final Context context, UpdateAppBean bean, final DownloadService.DownloadCallback callback) {
        bean.getHttpManager().download(bean.getApkFileUrl(), bean.getTargetPath(), bean.getNewVersion() + ".apk",
                new HttpManager.FileCallback() {
                    private boolean maxSet;

                    @Override
                    public void onBefore() {
                        callback.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long totalSize) {
                        if (!maxSet) {
                            maxSet = true;
                            callback.setMax(totalSize);
                        }
                        callback.onProgress(progress, totalSize);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onResponse(File file) {
                        if (callback.onFinish(file)) {
                            context.startActivity(UpdateUtil.installIntent(context, file.getPath()));
                        }
                    }
                });
    }
}
