package com.daltedex.smartdialer.v6.ringtone.util;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.elrobex.night.b;

public final class RingtoneSettingHelper {

    private static final String TAG = b.a("");

    public static void applyRingtoneToSim2(ContentResolver resolver, String ringtoneUri) {
        if (!supportedBrandNow(getInternalSettingNameOfRingtoneSim2())) {
            return;
        }
        try {
            Settings.System.putString(resolver, getInternalSettingNameOfRingtoneSim2(), ringtoneUri);
        } catch (Exception exception) {
            StatRecorder.record(b.a(""),
                    b.a(""),
                    b.a("") + exception.getMessage());
            TLog.e(TAG, exception.getMessage());
        }
    }

    private static boolean supportedBrandNow(String settingName) {
        return !TextUtils.isEmpty(settingName);
    }

    private static String getInternalSettingNameOfRingtoneSim2() {
        String brand = Build.BRAND;
        if (brand.equals(b.a("")) || brand.equals(b.a(""))) {
            return b.a("");
        }
        return "";
    }
}
