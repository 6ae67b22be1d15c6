package com.daltedex.permission.permissionlist;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.permission.R;
import com.daltedex.permission.accessibilitypermission.model.IAccessibilityPermission;
import com.daltedex.permission.handler.ConfigHandler;
import com.daltedex.permission.utils.Permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the permission names the app asks for to the wizard's rows, to the system page where each
 * is granted, and tells which of them are granted. Those the system can report are checked there;
 * the vendor ones it can't report count as granted once their page has been shown.
 */
public class PermissionListUtil {

    private static final String KEY_PAGE_SHOWN = "permission_page_shown_";

    public static List<IAccessibilityPermission> mapPermissionNames2modelList(List<String> names) {
        List<IAccessibilityPermission> models = new ArrayList<>();
        for (String name : names) {
            IAccessibilityPermission model = getModel(name);
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }

    /** The names, in the app's order, that are not granted yet. */
    public static List<String> getPendingPermissions() {
        List<String> pending = new ArrayList<>();
        for (String name : ConfigHandler.getInstance().getPermissionList()) {
            IAccessibilityPermission model = getModel(name);
            if (model != null && !model.isPermissionAck()) {
                pending.add(name);
            }
        }
        return pending;
    }

    public static Intent getSettingIntent(Context context, String name) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        Intent intent;
        if (TextUtils.equals(name, Permission.TOAST)) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
        } else if (TextUtils.equals(name, Permission.ALLOW_NOTI) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (TextUtils.equals(name, Permission.BACKGROUND_PROTECT)) {
            intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        }
        return intent;
    }

    public static void onSettingPageShown(String name) {
        PrefUtil.setKey(KEY_PAGE_SHOWN + name, true);
    }

    static IAccessibilityPermission getModel(String name) {
        Context context = BaseUtil.getAppContext();
        if (TextUtils.equals(name, Permission.TOAST)) {
            return new PermissionModel(name, R.id.permission_toast_id, ConfigHandler.getInstance().getToastDisplayName());
        } else if (TextUtils.equals(name, Permission.AUTO_BOOT)) {
            return new PermissionModel(name, R.id.permission_auto_boot_id, context.getString(R.string.permission_auto_boot));
        } else if (TextUtils.equals(name, Permission.BACKGROUND_SHOW)) {
            return new PermissionModel(name, R.id.permission_background_show_id, context.getString(R.string.permission_background_show));
        } else if (TextUtils.equals(name, Permission.ALLOW_NOTI)) {
            return new PermissionModel(name, R.id.permission_allow_noti_id, context.getString(R.string.permission_allow_noti));
        } else if (TextUtils.equals(name, Permission.BACKGROUND_PROTECT)) {
            return new PermissionModel(name, R.id.permission_background_protect_id, context.getString(R.string.permission_background_protect));
        } else if (TextUtils.equals(name, Permission.LOCK_SCREEN_SHOW)) {
            return new PermissionModel(name, R.id.permission_lock_screen_show_id, ConfigHandler.getInstance().getLockDisplayName());
        }
        return null;
    }

    private static class PermissionModel implements IAccessibilityPermission {
        private final String mName;
        private final int mId;
        private final String mTitle;

        PermissionModel(String name, int id, String title) {
            mName = name;
            mId = id;
            mTitle = title;
        }

        @Override
        public int getId() {
            return mId;
        }

        @Override
        public String getShownText() {
            return mTitle;
        }

        @Override
        public int getPermissionDoneBigIconRes() {
            return R.drawable.ic_float_window_ok_big;
        }

        @Override
        public String getTitle() {
            return mTitle;
        }

        @Override
        public String getDialogTitle() {
            return mTitle;
        }

        @Override
        public boolean isPermissionAck() {
            Context context = BaseUtil.getAppContext();
            // before Android 6 (7 for notifications) the system grants these to every app
            if (TextUtils.equals(mName, Permission.TOAST)) {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
            } else if (TextUtils.equals(mName, Permission.ALLOW_NOTI)) {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                        || ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
            } else if (TextUtils.equals(mName, Permission.BACKGROUND_PROTECT)) {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .isIgnoringBatteryOptimizations(context.getPackageName());
            }
            return PrefUtil.getKeyBoolean(KEY_PAGE_SHOWN + mName, false);
        }
    }
}
