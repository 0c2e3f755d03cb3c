// Stand-in for update_app's manager (a plain library): downloads the new version through the app's HttpManager and, as the library does, hands it to the system installer.
package com.vector.update_app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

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
                            install(context, file);
                        }
                    }
                });
    }

    /**
     * 打开系统安装界面；Android 7.0 起经应用的 FileProvider（authority 为 包名.fileprovider）交出文件
     */
    private static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
