package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** The channel the app was published through: the manifest's meta-data CHANNEL_CODE. */
public class ChannelCodeUtils {
    public static final String META_CHANNEL_CODE = "CHANNEL_CODE";

    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object code = meta == null ? null : meta.get(META_CHANNEL_CODE);
            return code == null ? "" : String.valueOf(code);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isGoogleChannel() {
        return getChannelCode(BaseUtil.getAppContext()).toLowerCase().contains("google");
    }
}
