/*
 * Handles a few device-specific steps around the default phone app and the caller-show feature.
 * enableShow turns the feature off for two listed versions of the Huawei system manager package.
 * isSetDialerDefaultAfterPermissionDone chooses which vivo devices need special handling;
 * setSystemDialerDefaultAppForViVo clears this app's default-phone status there, and
 * setDialerDefaultAfterPermissionDone shows a permission dialog once per install.
 */
package com.daltedex.module_callershow.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.widget.PermissionCheckDialog;
import com.daltedex.permission.IPermissionGuideStrategy;
import com.daltedex.permission.utils.floatwindow.RomUtils;

public class DefaultPhoneAppUtil {
    private static final String TAG = "DefaultPhoneAppUtil";
    public static final String HUAWEI = "HUAWEI";

    public static boolean enableShow() {
        String phoneManu = Build.MANUFACTURER;
        String huaweiManagerVer = getHuaweiManagerVersion(BaseUtil.getAppContext());
        TLog.i(TAG, "manu: %s, version: %s", phoneManu, huaweiManagerVer);
        // The manufacturer check is case-sensitive, unlike BuildInfoUtil, so only the exact string
        // "HUAWEI" takes this branch.
        if (HUAWEI.equals(phoneManu)) {
            if ("4.0.1.300".equals(huaweiManagerVer) || "5.0.0.300".equals(huaweiManagerVer)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the version name of the system manager package, or an empty string when that package
     * is not installed.
     */
    public static String getHuaweiManagerVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.huawei.systemmanager", 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void setSystemDialerDefaultAppForViVo() {
        if (isSetDialerDefaultAfterPermissionDone()) {
            TLog.i("ycsss", "set system dialer default app for vivo 8.0");
            // The default status is cleared only when this app currently holds it and the
            // permission layer allows the change.
            if (IPermissionGuideStrategy.isDefaultPhoneApp() && IPermissionGuideStrategy.isChangeDefaultAppEnable()) {
                TLog.i("ycsss", "touchpal dialer is default, so reset it");
                IPermissionGuideStrategy.setDefaultPhoneApp(false);
            }
        }
    }

    /**
     * vivo 8.0及以上，或7.x且rom版本为3.x并满足版本要求时，在权限之后设置默认电话应用
     */
    public static boolean isSetDialerDefaultAfterPermissionDone() {
        // On vivo, API level O and above always qualify. On N-level devices the ROM version must
        // start with "3." and, with its dots removed, parse to at least 31: "3.1" gives 31 (true),
        // "3.0" gives 30 (false) and "3.1.2" gives 312 (true). Other makers, older APIs and
        // unparsable versions give false.
        if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // O 的判断
                return true;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String romVersion = RomUtils.getSystemProperty("ro.vivo.os.version");
                TLog.i("ycsss", "romVersion: %s", romVersion);
                if (!TextUtils.isEmpty(romVersion) && romVersion.startsWith("3.")) {
                    // 去掉版本号中的点后比较，>= 31
                    String subVersion = romVersion.replace(".", "");
                    try {
                        if (Integer.parseInt(subVersion) >= 31) {
                            return true;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * 对于特殊ROM，权限之后弹出默认应用弹窗
     */
    public static void setDialerDefaultAfterPermissionDone(Context context) {
        if (!isSetDialerDefaultAfterPermissionDone()) {
            return;
        }

        // Only a FragmentActivity can host the dialog; any other context, or a missing fragment
        // manager, returns silently.
        if (context != null && context instanceof FragmentActivity) {
            FragmentManager fm = null;
            try {
                fm = ((FragmentActivity) context).getSupportFragmentManager();
            } catch (Exception e) {
            }

            if (fm == null) return;
            if (PrefUtil.getKeyBoolean("special_set_default_dialer_app_setted", false)) {
                TLog.i("ycsss", "has execute setted default");
                return;
            }

            // The flag is saved before the dialog is added, so the dialog is attempted at most
            // once even if the transaction throws.
            PrefUtil.setKey("special_set_default_dialer_app_setted", true);
            PermissionCheckDialog dialog = PermissionCheckDialog.newInstance("system_dialer");
            try {
                // commitAllowingStateLoss lets the dialog be added after the activity has saved
                // its state, and the statistic is recorded only when the commit call does not
                // throw.
                fm.beginTransaction().add(dialog, "PermissionSystemDialerDialog").commitAllowingStateLoss();

                StatRecorder.record("path_matrix_caller_show", "key_default_dialog_show", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
