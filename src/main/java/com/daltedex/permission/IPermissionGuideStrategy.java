package com.daltedex.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.util.List;

/**
 * How the wizard leads the user to each permission's system page; also whether this app is the
 * default phone app, and the request to change that.
 */
public interface IPermissionGuideStrategy {

    List<String> getPermissionList();

    void generateButtonFunction(String permission, boolean auto);

    static boolean isDefaultPhoneApp() {
        Context context = BaseUtil.getAppContext();
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return telecomManager != null
                && TextUtils.equals(telecomManager.getDefaultDialerPackage(), context.getPackageName());
    }

    static boolean isChangeDefaultAppEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Asks the system to make this app the default phone app, or sends the user to give it back. */
    static void setDefaultPhoneApp(boolean isDefault) {
        Context context = BaseUtil.getAppContext();
        Intent intent;
        if (isDefault) {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.getPackageName());
        } else {
            intent = new Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
