package com.daltedex.smartdialer.telephony;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.smartdialer.permission.PermissionWrapper;

public class TPTelephonyManager {
    /** The SIM card's own number, for login; "" without the permission or when the SIM doesn't tell it. */
    public static String getSimPhoneForLogin() {
        if (!PermissionWrapper.getInst().isGranted(Manifest.permission.READ_PHONE_NUMBERS)) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) BaseUtil.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
