// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.Permission), written from the app's callers.
package com.tbruyelle.rxpermissions2;

/** The answer for a permission (or, combined, for a group: granted only when all are). */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
