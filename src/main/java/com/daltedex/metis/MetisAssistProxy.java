package com.daltedex.metis;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.elrobex.night.b;

import java.util.Map;

public class MetisAssistProxy extends AbsMetisAssist {

    private AbsMetisAssist mBase;
    private String mAppName;
    private String mPackageName;
    private String mVersionName;
    private int mVersionCode = -1;

    MetisAssistProxy(AbsMetisAssist base) {
        mBase = base;
    }

    @Override
    public String getAppName() {
        if (mAppName != null) {
            return mAppName;
        }
        if (mBase != null && mBase.getAppName() != null) {
            mAppName = mBase.getAppName();
            return mAppName;
        }
        if (Metis.mApplication != null) {
            try {
                ApplicationInfo applicationInfo;
                int labelRes;
                applicationInfo = Metis.mApplication.getPackageManager().getPackageInfo(Metis.mApplication.getPackageName(), 0).applicationInfo;
                labelRes = applicationInfo.labelRes;
                mAppName = Metis.mApplication.getResources().getString(labelRes);
                return mAppName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getPackageName() {
        if (mPackageName != null) {
            return mPackageName;
        }
        if (mBase != null && mBase.getPackageName() != null) {
            mPackageName = mBase.getPackageName();
            return mPackageName;
        }
        if (Metis.mApplication != null) {
            try {
                PackageInfo pi = Metis.mApplication.getPackageManager().getPackageInfo(Metis.mApplication.getPackageName(), 0);
                mPackageName = pi.packageName;
                return mPackageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getVersionName() {
        if (mVersionName != null) {
            return mVersionName;
        }
        if (mBase != null && mBase.getVersionName() != null) {
            mVersionName = mBase.getVersionName();
            return mVersionName;
        }
        if (Metis.mApplication != null) {
            try {
                PackageInfo pi = Metis.mApplication.getPackageManager().getPackageInfo(Metis.mApplication.getPackageName(), 0);
                mVersionName = pi.versionName;
                return mVersionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getVersionCode() {
        if (mVersionCode != -1) {
            return mVersionCode;
        }
        if (mBase != null && mBase.getVersionCode() != -1) {
            mVersionCode = mBase.getVersionCode();
            return mVersionCode;
        }
        if (Metis.mApplication != null) {
            try {
                PackageInfo pi = Metis.mApplication.getPackageManager().getPackageInfo(Metis.mApplication.getPackageName(), 0);
                mVersionCode = pi.versionCode;
                return mVersionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void onStatisticRecord(String statisticId, String message, Map<String, Object> map) {
        String appName = getAppName();
        String packageName = getPackageName();
        String versionName = getVersionName();
        int versionCode = getVersionCode();
        if (mBase != null) {
            map.put(b.a(""), appName);
            map.put(b.a(""), packageName);
            map.put(b.a(""), versionName);
            map.put(b.a(""), versionCode);
            map.put(b.a(""), MetisConst.METIS_SDK_VERSION);
            mBase.onStatisticRecord(statisticId, message, map);
        }

    }

    @Override
    public String getControllerValue(String key) {
        if (mBase != null && mBase.getControllerValue(key) != null) {
            return mBase.getControllerValue(key);
        }
        return null;
    }


}
