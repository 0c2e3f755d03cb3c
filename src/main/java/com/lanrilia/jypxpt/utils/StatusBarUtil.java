/*
 * Sets the status bar color, translucency and icon color on an activity's window, branching on the
 * platform version because each call exists only from a given level.
 */
package com.lanrilia.jypxpt.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 描述：状态栏的颜色、透明和亮色模式（深色图标）
 */
public class StatusBarUtil {

    /**
     * 状态栏设为 colorRes 的颜色并使用深色图标（适合白色等浅色状态栏，Android 6.0 起）
     */
    public static void StatusBarLightMode(Activity activity, int colorRes) {
        // Below Android 6.0 the method leaves the window unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // setStatusBarColor has no effect while the translucent flag is set, and it needs the
            // draws-system-bar-backgrounds flag.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
            setLightMode(activity);
        }
    }

    /**
     * 内容延伸到状态栏下面（如整屏图片），状态栏盖一层透明度为 statusBarAlpha（0-255）的黑色；
     * needOffsetView 不为 null 时它的上边距加上状态栏高度，以免被状态栏挡住
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN lets content draw beneath the status bar; the existing flags are
            // kept by OR-ing them in.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // statusBarAlpha 0 gives a fully clear bar, 255 solid black, and 112 a partly
            // see-through black.
            window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 only the system translucent bar is available, so statusBarAlpha is not used.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The offset runs on every platform level, and each call adds the height again, so
        // repeated calls push the view further down.
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
    }

    /**
     * 状态栏图标改为深色（Android 6.0 起）
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The light-status-bar flag is OR-ed in so other system UI flags already set are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        // Reads the platform's status_bar_height dimension; if it is not found, the result is 0
        // and no offset is added.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
