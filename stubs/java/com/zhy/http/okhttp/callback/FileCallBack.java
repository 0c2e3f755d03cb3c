// Stand-in for okhttputils' file download callback (a plain library): writes the response body into a file with progress.
package com.zhy.http.okhttp.callback;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class FileCallBack {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onBefore(Request request, int id) {
    }

    /**
     * @param progress 已下载的比例，0 到 1
     * @param total    文件总字节数，未知时为 -1
     */
    public abstract void inProgress(float progress, long total, int id);

    /** response 在连接失败时为 null */
    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(File file, int id);

    /** 给下载失败一句说明：有 HTTP 状态时说状态，否则说异常 */
    public String validateError(Exception e, Response response) {
        if (response != null && !response.isSuccessful()) {
            return "下载失败：HTTP " + response.code();
        }
        return "下载失败：" + (e == null ? "" : e.getMessage());
    }

    /**
     * 在下载线程上把响应写入 destFileDir/destFileName，进度每变化百分之一向 main 发一次
     */
    public File saveFile(Response response, int id, Handler main) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sum += read;
                final float progress = total > 0 ? sum * 1f / total : 0;
                int percent = (int) (progress * 100);
                // Progress goes to the main thread only when the whole percent changes, and it
                // stays 0 when the length is unknown, unlike okhttputils, which posts total-based
                // progress after every buffer read.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    main.post(() -> inProgress(progress, total, id));
                }
            }
        }
        return file;
    }
}
