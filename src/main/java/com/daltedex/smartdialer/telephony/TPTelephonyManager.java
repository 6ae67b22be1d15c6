package com.daltedex.smartdialer.telephony;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.smartdialer.permission.PermissionWrapper;

public class TPTelephonyManager {
    private static final TPTelephonyManager sInstance = new TPTelephonyManager();

    public static TPTelephonyManager getInstance() {
        return sInstance;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) BaseUtil.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean isDualSimPhone() {
        TelephonyManager tm = telephony();
        return tm != null && tm.getPhoneCount() > 1;
    }

    /** Whether a call is off the hook; the platform tells the call state of the device, not of one SIM slot. */
    public boolean isOffhook(int slot) {
        return isOffhook();
    }

    public boolean isOffhook() {
        TelephonyManager tm = telephony();
        try {
            return tm != null && tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
        } catch (SecurityException e) {
            return false;
        }
    }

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
