// Stand-in for the snt image browser (com.snt.lib.snt_image_browser.ImageBrowser), written from the app's callers.
package com.snt.lib.snt_image_browser;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Opens the full-screen viewer (ImageBrowserActivity) on one image or a list of images, at the
 * given position; the viewer grows out of the transition view, and shows the default drawable
 * while the first image loads.
 */
public class ImageBrowser {

    private final Activity activity;
    private String[] urls = new String[0];
    private int position;
    private View transitionView;
    private Drawable defaultDraw;

    private ImageBrowser(Activity activity) {
        this.activity = activity;
    }

    public static ImageBrowser with(Activity activity) {
        return new ImageBrowser(activity);
    }

    public ImageBrowser url(String url) {
        this.urls = new String[]{url};
        return this;
    }

    public ImageBrowser urls(String[] urls) {
        this.urls = urls;
        return this;
    }

    public ImageBrowser position(int position) {
        this.position = position;
        return this;
    }

    public ImageBrowser transitionView(View transitionView) {
        this.transitionView = transitionView;
        return this;
    }

    public ImageBrowser defaultDraw(Drawable defaultDraw) {
        this.defaultDraw = defaultDraw;
        return this;
    }

    public void show() {
        Intent intent = ImageBrowserActivity.intent(activity, urls, position, false, defaultDraw);
        if (transitionView != null) {
            activity.startActivity(intent, ActivityOptions.makeScaleUpAnimation(transitionView, 0, 0,
                    transitionView.getWidth(), transitionView.getHeight()).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
