package com.daltedex.dialer.base.attached;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

public class InstalledPackage extends ContextWrapper implements IPackage {
    private PackageInfo mInfo;

    public InstalledPackage(Context base) {
        super(base);
        try {
            mInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            TLog.printStackTrace(e);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }

    }

    @Override
    public String getFilePath() {
        return getPackageName();
    }

    @Override
    public void deleteSelf() {
        Uri packageUri = Uri.parse(b.a("") + getPackageName());
        Intent uninstallIntent =
                new Intent(b.a(""), packageUri);
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(uninstallIntent);
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public String getIdentifier() {
        return getPackageName();
    }

    @Override
    public boolean isSupportTheme() {
        if (mInfo != null && mInfo.applicationInfo.metaData != null) {
            Object value = mInfo.applicationInfo.metaData.get(b.a(""));
            return value != null ? (Boolean) value : false;
        }
        return false;
    }
}
