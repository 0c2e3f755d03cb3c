/*
 * Shows a short toast with the application instance as context, skipping null or empty text.
 */
package com.belnorex.base.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.belnorex.base.BaseApplication;

public class ToastUtils {
    public static void showToast(String text){
        if(TextUtils.isEmpty(text)){
            return;
        }
        Toast.makeText(BaseApplication.getINSTANCE(),text, Toast.LENGTH_SHORT).show();
    }
}
