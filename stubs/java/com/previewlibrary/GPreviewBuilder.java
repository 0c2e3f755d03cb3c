// Stand-in for ImagePreview (com.previewlibrary.GPreviewBuilder), written from the app's callers; shows through the snt image browser stand-in's viewer.
package com.previewlibrary;

import android.content.Context;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.snt.lib.snt_image_browser.ImageBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen viewer on the given images at the current index, with a dot indicator; a
 * tap closes it. Drag-to-close is not offered, which is what setDrag(false) asks for.
 */
public class GPreviewBuilder {

    public enum IndicatorType {
        Dot
    }

    private final Context context;
    private List<? extends IThumbViewInfo> data = new ArrayList<>();
    private int currentIndex;
    private IndicatorType type = IndicatorType.Dot;

    private GPreviewBuilder(Context context) {
        this.context = context;
    }

    public static GPreviewBuilder from(Context context) {
        return new GPreviewBuilder(context);
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> data) {
        this.data = data;
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    /** True: a single tap on the image closes the preview (the viewer always does so). */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    public void start() {
        String[] urls = new String[data.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = data.get(i).getUrl();
        }
        context.startActivity(ImageBrowserActivity.intent(context, urls, currentIndex, type == IndicatorType.Dot, null));
    }
}
