/*
 * A single shared instance holds one listener, which provides the activity and receives the
 * results. openCamera starts the camera with an output file, and the caller's onActivityResult
 * feeds the result back here. A photo result starts the library's crop screen, whose result comes
 * back through the same method and reaches the listener as a Uri, an error or a cancel.
 */
package com.lanrilia.jypxpt.widgets;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.finalteam.rxgalleryfinal.CameraFileProvider;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import java.io.File;

/**
 * 拍照并裁剪：openCamera 调起系统相机，拍完交给图片选择库裁剪，裁剪结果回调给监听者。
 * 调用方需在 onActivityResult 中转发给 {@link #onActivityResult(int, int, Intent)}
 */
public class SimpleRxGalleryFinal {

    /**
     * Request code that marks the camera result, so onActivityResult can tell it apart from the
     * crop result.
     */
    private static final int TAKE_IMAGE_REQUEST_CODE = 19001;

    /**
     * One instance for the whole process: each init replaces the listener that any earlier caller
     * set.
     */
    private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();

    private RxGalleryFinalCropListener listener;

    public static SimpleRxGalleryFinal get() {
        return INSTANCE;
    }

    /**
     * Returns this so calls can be chained, for example get().init(listener).openCamera().
     */
    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * init must come first, because the listener is used here without a null check.
     */
    public void openCamera() {
        Activity activity = listener.getSimpleActivity();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The path is kept in the library's static field so the crop step can find the photo after
        // the camera returns; the timestamp gives each shot its own file name.
        RxGalleryFinalApi.fileImagePath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, CameraFileProvider.uriFor(activity, RxGalleryFinalApi.fileImagePath))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no app to handle the capture intent, the listener gets an error and nothing is
        // launched.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onCropError("没有可用的相机");
            return;
        }
        activity.startActivityForResult(intent, TAKE_IMAGE_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or before any init, are left to the caller.
        if (listener == null || (requestCode != TAKE_IMAGE_REQUEST_CODE && requestCode != RxGalleryFinalApi.CROP_REQUEST_CODE)) {
            return;
        }
        // A non-OK result from either the camera or the crop screen counts as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            listener.onCropCancel();
        } else if (requestCode == TAKE_IMAGE_REQUEST_CODE) {
            Activity activity = listener.getSimpleActivity();
            // The crop output goes to the cache directory, and its result returns here under the
            // library's crop request code.
            RxGalleryFinalApi.cropScannerForResult(activity, activity.getCacheDir().getPath(), RxGalleryFinalApi.fileImagePath.getPath());
        } else if (data == null || data.getData() == null) {
            listener.onCropError("裁剪失败");
        } else {
            listener.onCropSuccess(data.getData());
        }
    }

    public interface RxGalleryFinalCropListener {
        void onCropSuccess(@Nullable Uri uri);

        void onCropError(@NonNull String errorMsg);

        @NonNull
        Activity getSimpleActivity();

        void onCropCancel();
    }
}
