/*
 * A process-wide facade over an IImageLoader. init stores the loader that the single
 * ImageLoaderPresenter will wrap, getInstance hands out that wrapper, and each displayImage
 * overload forwards its arguments unchanged. init must run before getInstance, or the static
 * holder is still null.
 */
package com.belnorex.base.proxy.Image;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.belnorex.base.utils.Singleton;

public class ImageLoaderPresenter implements IImageLoader {
    private static Singleton<ImageLoaderPresenter> IMAGE_LOADER_PRESENTER_SINGLETON;

    private IImageLoader imageLoader;

    private ImageLoaderPresenter(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Replaces the holder on each call. The loader passed here is captured by the create callback
     * and used when the instance is built.
     */
    public static void init(final IImageLoader imageLoader) {
        IMAGE_LOADER_PRESENTER_SINGLETON = new Singleton<ImageLoaderPresenter>() {
            @Override
            protected ImageLoaderPresenter create() {
                return new ImageLoaderPresenter(imageLoader);
            }
        };
    }

    public static ImageLoaderPresenter getInstance() {
        // Throws NullPointerException if init has never been called.
        return IMAGE_LOADER_PRESENTER_SINGLETON.get();
    }

    @Override
    public void displayImage(Context context, String path, ImageView target) {
        imageLoader.displayImage(context, path, target);
    }

    @Override
    public void displayImage(Context context, @Nullable Uri uri, ImageView target) {
        imageLoader.displayImage(context, uri, target);
    }

    @Override
    public void displayImage(Context context, @Nullable Integer resourceId, ImageView target) {
        imageLoader.displayImage(context, resourceId, target);
    }
}
