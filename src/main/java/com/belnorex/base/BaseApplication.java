/*
 * Keeps a static reference to the Application and tracks the most recent Activity through
 * lifecycle callbacks, so code without a Context of its own, such as an update dialog, can reach
 * one. INSTANCE is only set in onCreate, so getINSTANCE returns null before the Application has
 * been created.
 */
package com.belnorex.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 基础 Application：保存实例，并记录当前处于前台的 Activity（更新弹窗等需要它）
 */
public class BaseApplication extends Application {

    private static BaseApplication INSTANCE;

    /**
     * Held weakly so a finished Activity can still be garbage collected, after which get() returns
     * null.
     */
    private WeakReference<Activity> currentActivity;

    public static BaseApplication getINSTANCE() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creation and resume both overwrite the reference, so going back to an earlier
                // Activity makes it current again.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 当前（最近创建或恢复的）Activity，没有时为 null
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
