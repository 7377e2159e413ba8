// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.Permission (RxPermissions is served by no registry):
// the answer to a request: the names asked, whether all are granted, and whether a rationale should be shown
// (false after a denial with "don't ask again").
package com.tbruyelle.rxpermissions2;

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
