package com.daltedex.dialer.base.baseutil;

import android.Manifest;
import android.content.pm.PackageManager;

public class PermissionCheckUtils {
    public static boolean hasPermissionUseCamera() {
        return BaseUtil.getAppContext().checkSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
