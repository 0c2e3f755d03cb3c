/*
 * Reads the installed app's version name and starts an APK download through the update_app library
 * without any update prompt. onlyDownload fills an UpdateAppBean with the URL, a cache directory
 * chosen from the storage state and the new version name, then passes it to
 * UpdateAppManager.download. The anonymous callback logs each stage and relays only progress and
 * error messages to the caller's DownloadProgress, which may be null.
 */
package com.lanrilia.jypxpt.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.utils.L;
import com.lanrilia.jypxpt.MainApplication;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;

public class AppUpdateUtil {
    /**
     当前应用的版本名称
     */
    public static String packageName(Context context) {
        // A null context falls back to the application instance, so callers without a context
        // still get an answer.
        if (context == null) {
            context = MainApplication.getInstance();
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays null if the package lookup throws, so callers must handle a null result.
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 当前应用的版本名称
        return versionName;
    }

    /**
     * Caller-side listener for onlyDownload; loadProgress receives the library's progress value
     * unchanged and error receives its message text.
     */
    public interface DownloadProgress {
        void loadProgress(float progress);
        void error(String error);
    }

    public static void onlyDownload(Context context, String newVersion,String url,DownloadProgress downloadProgress) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        //设置 apk 下载地址
        updateAppBean
                .setApkFileUrl(url);
        String target = "";
        // Internal cache is used only when external storage is both unmounted and removable; every
        // other case tries the external cache first.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable()) {
            target = context.getCacheDir().getAbsolutePath();
        } else {
            try {
                // getExternalCacheDir can return null; the resulting exception is caught, target
                // stays empty, and the public Downloads directory is used instead.
                target = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(target)) {
                target = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        }
        updateAppBean.setTargetPath(target);
        //设置新版 versionName
        updateAppBean
                .setNewVersion(newVersion);
        //设置 http 请求类
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());
        UpdateAppManager.download(context, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                L.e("onStart");
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                L.e("onProgress");
                if (downloadProgress != null){
                    downloadProgress.loadProgress(progress);
                }
            }

            @Override
            public void setMax(long totalSize) {
                L.e("setMax" + "totalSize = [" + totalSize + "]");
            }

            // Returns true after logging; the boolean goes back to the update library, which
            // decides what happens to the finished file.
            @Override
            public boolean onFinish(File file) {
                L.e("onFinish" + "file = [" + file.getAbsolutePath() + "]");
                return true;
            }

            @Override
            public void onError(String msg) {
                L.e("onError" + msg);
                if (downloadProgress != null){
                    downloadProgress.error(msg);
                }
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                L.e("onInstallAppAndAppOnForeground");
                return false;
            }
        });
    }
}
