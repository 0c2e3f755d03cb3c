package com.lanrilia.jypxpt.utils;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

/**
 * 权限请求结果回调，PermissionsUtils 把 requestEachCombined 的合并结果交给它
 */
public abstract class RxPermissionsCallbackUtil implements Consumer<Permission> {
}
