/*
 * Wraps RxPermissions to request fixed groups of runtime permissions, passing one combined result
 * for each group to the caller's callback. The constructor casts the context to FragmentActivity,
 * so any other kind of context throws ClassCastException.
 */
package com.lanrilia.jypxpt.utils;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 描述：权限
 */
public class PermissionsUtils {
    private RxPermissions rxPermissions;
    private Context context;

    public PermissionsUtils(Context context) {
        rxPermissions = new RxPermissions((FragmentActivity) context);
        this.context = context;
    }

    public void getChoosePicPermission(RxPermissionsCallbackUtil callback) {
        // requestEachCombined emits one Permission for the whole set, granted only when every
        // listed permission is granted. The request starts when subscribe is called.
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(callback);
    }

    public void getCameraPermission(RxPermissionsCallbackUtil callback) {
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(callback);
    }

    public void getStoragePermission(RxPermissionsCallbackUtil callback) {
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(callback);
    }

    public void getContactsPermission(RxPermissionsCallbackUtil callback) {
        rxPermissions.requestEachCombined(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS)
                .subscribe(callback);
    }

    public void getCallPermission(RxPermissionsCallbackUtil callback) {
        rxPermissions.requestEachCombined(Manifest.permission.CALL_PHONE)
                .subscribe(callback);
    }
}
