/*
 * Callback with separate methods for a granted and a denied permission.
 */
package com.norsalia.flb.client.common;

public interface PermissionListener {
    void onGranted();
    void onDenied();
}
