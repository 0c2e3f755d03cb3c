/*
 * Finds the private directory where downloaded packages are stored and builds the Intent that
 * opens the system installer for one of them.
 */
package com.belnorex.base.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装包的存放目录和安装 Intent
 */
public class UpdateUtil {

    /**
     * 下载目录 files/update，与 res/xml/base_file_paths.xml 中 FileProvider 的路径一致
     */
    public static File getDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), "update");
        // Creates the folder if it is missing; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    /**
     * 打开系统安装界面的 Intent；Android 7.0 起经 FileProvider（authority 为 包名.fileprovider）交出文件
     */
    public static Intent installIntent(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed when the Intent is started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
