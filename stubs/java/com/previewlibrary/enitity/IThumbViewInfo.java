// Stand-in for ImagePreview (com.previewlibrary.enitity.IThumbViewInfo), written from the app's callers.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** One image for the preview: its URL, the on-screen bounds of its thumbnail and a video URL, if any. */
public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
