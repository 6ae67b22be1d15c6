package com.daltedex.permission.checker;

import java.util.List;

/**
 * The answer to {@link PermissionUtil#requestPermission}: each permission, then the whole request.
 */
public interface PermissionListener {

    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);

    void onRequestComplete(List<String> grantedPermissions, List<String> deniedPermissions);
}
