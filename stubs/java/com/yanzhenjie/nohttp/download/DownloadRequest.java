/*
 * Stand-in for NoHttp's download package (com.yanzhenjie.nohttp.download), which no registry here
 * serves: downloads one URL into a folder, under the name the server gives (Content-Disposition)
 * or the last part of the URL. The part got so far is kept as NAME.nohttp until it is whole.
 */
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;

public class DownloadRequest extends BasicRequest {

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final String url;
    private final String fileFolder;
    private final boolean isRange;
    private final boolean isDeleteOld;
    private volatile boolean started;
    private volatile boolean finished;
    private volatile boolean canceled;

    /**
     * @param isRange     go on from the part kept from an earlier try (Range header)
     * @param isDeleteOld download again when the file is already there; when false, that file is
     *                    the result
     */
    public DownloadRequest(String url, RequestMethod requestMethod, String fileFolder, boolean isRange, boolean isDeleteOld) {
        super(url, requestMethod);
        this.url = url;
        this.fileFolder = fileFolder;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Stops the download; the listener's onCancel follows.
     */
    public void cancel() {
        canceled = true;
    }

    void download(int what, DownloadListener listener) {
        started = true;
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String path = fetch(what, listener, main);
            finished = true;
            main.post(() -> {
                if (path == null) {
                    listener.onCancel(what);
                } else {
                    listener.onFinish(what, path);
                }
            });
        } catch (Exception e) {
            finished = true;
            main.post(() -> listener.onDownloadError(what, e));
        }
    }

    /**
     * @return the file's path, or null when canceled
     */
    private String fetch(int what, DownloadListener listener, Handler main) throws Exception {
        File folder = new File(fileFolder);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new StorageReadWriteError("Cannot create " + folder);
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        String name = httpUrl == null ? "" : httpUrl.pathSegments().get(httpUrl.pathSize() - 1);
        File part = new File(folder, name + ".nohttp");
        long kept = isRange && !name.isEmpty() && part.isFile() ? part.length() : 0;
        okhttp3.Headers range = kept > 0 ? okhttp3.Headers.of("Range", "bytes=" + kept + "-") : okhttp3.Headers.of();
        try (Response response = execute(range)) {
            if (response.code() >= 400) {
                throw new ServerError("HTTP " + response.code() + " for " + url);
            }
            Matcher given = FILE_NAME.matcher(String.valueOf(response.header("Content-Disposition")));
            if (given.find()) {
                name = given.group(1);
            }
            if (name.isEmpty()) {
                name = Integer.toHexString(url.hashCode());
            }
            File file = new File(folder, name);
            if (file.exists() && !isDeleteOld) {
                return file.getAbsolutePath();
            }
            boolean resume = kept > 0 && response.code() == 206;
            if (!resume) {
                kept = 0;
                part = new File(folder, name + ".nohttp");
            }
            long length = response.body().contentLength();
            long allCount = length < 0 ? 0 : kept + length;
            if (length > folder.getUsableSpace()) {
                throw new StorageSpaceNotEnoughError("Needs " + length + " bytes in " + folder);
            }
            Headers headers = Headers.of(response.headers());
            long rangeSize = kept;
            main.post(() -> listener.onStart(what, resume, rangeSize, headers, allCount));
            long count = kept;
            long begin = System.currentTimeMillis();
            int progress = -1;
            try (InputStream in = response.body().byteStream();
                 OutputStream out = open(part, resume)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = read(in, buffer)) != -1; ) {
                    if (canceled) {
                        return null;
                    }
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        throw new StorageReadWriteError(e.getMessage());
                    }
                    count += n;
                    int now = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (now != progress) {
                        progress = now;
                        long fileCount = count;
                        long speed = (count - rangeSize) * 1000 / Math.max(1, System.currentTimeMillis() - begin);
                        main.post(() -> listener.onProgress(what, now, fileCount, speed));
                    }
                }
            }
            if ((file.exists() && !file.delete()) || !part.renameTo(file)) {
                throw new StorageReadWriteError("Cannot write " + file);
            }
            return file.getAbsolutePath();
        }
    }

    private static OutputStream open(File part, boolean append) throws StorageReadWriteError {
        try {
            return new FileOutputStream(part, append);
        } catch (IOException e) {
            throw new StorageReadWriteError(e.getMessage());
        }
    }

    private static int read(InputStream in, byte[] buffer) throws Exception {
        try {
            return in.read(buffer);
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e.getMessage());
        } catch (IOException e) {
            throw new NetworkError(e.getMessage());
        }
    }
}
