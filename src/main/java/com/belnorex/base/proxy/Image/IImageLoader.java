/*
 * A contract for loading an image into an ImageView from a path, a Uri or a resource id.
 * ImageLoaderPresenter implements it by forwarding to an injected implementation.
 */
package com.belnorex.base.proxy.Image;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.widget.ImageView;

public interface IImageLoader {
    void displayImage(Context context, @Nullable String path, ImageView target);

    void displayImage(Context context, @Nullable Uri uri, ImageView target);

    void displayImage(Context context, @DrawableRes @RawRes @Nullable Integer resourceId, ImageView target);
}
