/*
 * Gives PermissionCallBack empty grant and deny handlers, so a subclass overrides only what it
 * needs; doOpenSetting shows a toast with a string resource from the application instance.
 */
package com.belnorex.base.callback;

import com.belnorex.base.BaseApplication;
import com.belnorex.base.R;
import com.belnorex.base.utils.ToastUtils;

/**
 * @描述 PermissionCallBack 的简单实现类
 */
public class AbstractPermission implements PermissionCallBack {

    @Override
    public void onPermissionsGranted() {

    }

    @Override
    public void onPermissionsDenied(String[] deniedPermissions) {

    }

    @Override
    public void doOpenSetting() {
        ToastUtils.showToast(BaseApplication.getINSTANCE().getString(R.string.toast_pre));
    }
}
