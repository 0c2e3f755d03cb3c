/*
 * Resolves storage directories and reads asset text. getRootPath prefers the external storage root
 * when sdCardIsAvailable reports it mounted and writable, and otherwise uses the app's internal
 * files directory. The image folder methods build paths under the app's external cache and
 * Pictures directories.
 */
package com.lanrilia.jypxpt.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lanrilia.jypxpt.MainApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class FileUtil {

    public static File getRootPath(Context context) {
        if (sdCardIsAvailable()) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getFilesDir();
    }

    public static boolean sdCardIsAvailable() {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return false;
        }

        File sdPath = new File(Environment.getExternalStorageDirectory().getPath());
        return sdPath.canWrite();
    }

    public static String getImageCacheFolder() {
        // Appends the segment Image to the external cache path; the folder itself is not created
        // here.
        return Uri.withAppendedPath(Uri.parse(MainApplication.getInstance().getExternalCacheDir().getPath()), "Image").getPath();
    }

    public static String getImageFolder() {
        return Uri.parse(MainApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()).getPath();
    }

    /**
     * 读取assets资源文件
     *
     * @param context
     * @param file
     * @return
     */
    public static String readJsonFromFile(Context context, String file) {
        String str = "";
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            inputStreamReader = new InputStreamReader(context
                    .getResources().getAssets().open(file));
            br = new BufferedReader(inputStreamReader);

            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, so line breaks are dropped. JSON keeps its
                // meaning, but lines of other text run together.
                str = str + line;
            }

            inputStreamReader.close();

            return str;
        } catch (Exception e) {
            // Any failure, such as a missing asset, returns an empty string instead of throwing.
            e.printStackTrace();
            return "";
        }
    }
}
