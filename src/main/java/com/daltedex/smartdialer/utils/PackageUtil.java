package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageUtil {
    private static final Set<String> sInstalledPackages = new HashSet<>();

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** Reads the packages installed on the device once, for later checks. */
    public static synchronized void prepareInstalledPackageSet() {
        List<PackageInfo> packages = BaseUtil.getAppContext().getPackageManager().getInstalledPackages(0);
        sInstalledPackages.clear();
        for (PackageInfo info : packages) {
            sInstalledPackages.add(info.packageName);
        }
    }

    /** The app's name as shown to the user, URL-encoded for a query parameter. */
    public static String getEncodeAppName() {
        CharSequence name = BaseUtil.getAppContext().getApplicationInfo().loadLabel(BaseUtil.getAppContext().getPackageManager());
        try {
            return URLEncoder.encode(name.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name.toString();
        }
    }
}
