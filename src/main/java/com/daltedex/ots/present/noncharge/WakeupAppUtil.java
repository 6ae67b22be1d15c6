package com.daltedex.ots.present.noncharge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

public class WakeupAppUtil {
    private static final String TAG = b.a("");

    private static final String PACKAGE_NAME_WECHAT = b.a("");
    private static final String PACKAGE_NAME_TAOBAO = b.a("");
    private static final String PACKAGE_NAME_TIKTOK = b.a("");
    private static final String PACKAGE_NAME_QQ     = b.a("");
    private static final String PACKAGE_NAME_KS     = b.a("");

    private static final String PACKAGE_DIALER = b.a("");
    private static final String PACKAGE_MMS = b.a("");
    private static final String PACKAGE_SETTINGS = b.a("");


    public static List<WakeupAppModel> getWakeupAppList(Context context) {
        List<String> packageList = new ArrayList<>();
        packageList.add(PACKAGE_NAME_WECHAT);
        packageList.add(PACKAGE_NAME_TAOBAO);
        packageList.add(PACKAGE_NAME_TIKTOK);
        packageList.add(PACKAGE_NAME_KS);
        packageList.add(PACKAGE_NAME_QQ);

        List<WakeupAppModel> appModels = getAppModelList(context, packageList);
        if (appModels.size() == 0) {
            packageList.clear();
            packageList.add(PACKAGE_DIALER);
            packageList.add(PACKAGE_MMS);
            packageList.add(PACKAGE_SETTINGS);
            appModels = getAppModelList(context, packageList);
        }
        return appModels;
    }

    private static List<WakeupAppModel> getAppModelList(Context context, List<String> packageList) {
        List<WakeupAppModel> unfoldList = new ArrayList<>();
        for (int i = 0; i < packageList.size(); i++) {
            String s = packageList.get(i);
            WakeupAppModel appInfo = getAppInfo(context, s);
            if (appInfo != null) {
                unfoldList.add(appInfo);
                if (unfoldList.size() == 4) break;
            }
        }
        return unfoldList;
    }

    private static WakeupAppModel getAppInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, 8192);

            TLog.e(TAG, info.toString());

            WakeupAppModel app = new WakeupAppModel();
            app.packageName = info.packageName;
            app.appName = info.loadLabel(context.getPackageManager()).toString();
            app.iconDrawable = info.loadIcon(context.getPackageManager());
            return app;

        } catch (Exception e) {
            TLog.e(TAG, e.toString());
        }
        return null;
    }

}
