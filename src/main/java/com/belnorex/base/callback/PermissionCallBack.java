package com.belnorex.base.callback;

/**
 * @描述 动态权限回调接口
 */

public interface PermissionCallBack {

    /**
     * 如果申请所有权限成功则做回调
     */
    void onPermissionsGranted();

    /**
     * @param deniedPermissions 请求权限数据源
     *                          如果申请权限失败则做回调
     */
    void onPermissionsDenied(String[] deniedPermissions);

    /**
     * 拒绝了权限，提示跳转设置界面如何打开权限
     */
    void doOpenSetting();

}
