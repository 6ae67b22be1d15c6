package com.daltedex.module_callershow.util;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Dual-SIM phones keep the second card's ringtone in their own system setting, "ringtone2".
 */
public class RingtoneSettingHelper {
    private static final String RINGTONE_SIM2 = "ringtone2";

    public static void applyRingtoneToSim2(ContentResolver resolver, String ringtoneUri) {
        Settings.System.putString(resolver, RINGTONE_SIM2, ringtoneUri);
    }
}
