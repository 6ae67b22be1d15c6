package com.daltedex.permission.utils.callershow;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.permission.permissionlist.PermissionListUtil;
import com.daltedex.permission.widget.HalfAutoPermissionCheckDialog;

public class CallerShowUtils {

    private static final String KEY_GET_APP_INFO_PERMISSION = "permission_get_app_info";
    private static final String KEY_HALF_AUTO_ACTIVITY_OPEN = "permission_half_auto_activity_open";
    private static final String KEY_OPEN_ACCESSIBILITY_SETTING = "permission_open_accessibility_setting";

    /** Whether every permission the app asks for is granted. */
    public static boolean allPermissionAllow(Context context) {
        return PermissionListUtil.getPendingPermissions().isEmpty();
    }

    /** Whether the app may change system settings (the ringtone). */
    public static boolean checkSysModifyPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /**
     * Whether permissions can be set automatically. That needs the app's accessibility service,
     * which this build does not carry, so the wizard always takes the half-automatic way.
     */
    public static boolean queryAutoPermission() {
        return false;
    }

    public static boolean getAppInfoPermission() {
        return PrefUtil.getKeyBoolean(KEY_GET_APP_INFO_PERMISSION, false);
    }

    public static void setHalAutoActivityOpenStatus(boolean open) {
        PrefUtil.setKey(KEY_HALF_AUTO_ACTIVITY_OPEN, open);
    }

    public static void tagOpenAccessibitySetting(boolean open) {
        PrefUtil.setKey(KEY_OPEN_ACCESSIBILITY_SETTING, open);
    }

    public static void createHomeFinishTwoBtnDialog(FragmentManager fragmentManager, boolean cancelable,
                                                    String leftText, String rightText, String title, String content,
                                                    HalfAutoPermissionCheckDialog.DialogEventListener listener) {
        HalfAutoPermissionCheckDialog dialog = HalfAutoPermissionCheckDialog.newInstance(leftText, rightText, title, content);
        dialog.setCancelable(cancelable);
        dialog.setDialogEventListener(listener);
        dialog.show(fragmentManager, HalfAutoPermissionCheckDialog.class.getSimpleName());
    }
}
