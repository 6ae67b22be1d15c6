package com.daltedex.permission.progress;

import com.daltedex.permission.permissionlist.PermissionListUtil;

public class ProgressUtil {

    /** The accessibility service has set the permission: its step counts as done. */
    public static void sendFinishEvent(String permission) {
        PermissionListUtil.onSettingPageShown(permission);
    }
}
