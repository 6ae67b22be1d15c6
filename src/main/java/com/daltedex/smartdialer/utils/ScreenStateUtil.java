package com.daltedex.smartdialer.utils;

import android.app.KeyguardManager;
import android.os.PowerManager;

import com.daltedex.smartdialer.TPApplication;
import com.elrobex.night.b;

public class ScreenStateUtil {
    public static final String ACTION_REFRESH_PEERINFO_INTENT = b.a("");
    public static final String EXTRA_REFRESH_PEERINFO = b.a("");

    public static boolean isKeyguardRestricted() {
        Object kgObj = TPApplication.getAppContext().getSystemService(b.a(""));
        return ((KeyguardManager) kgObj).inKeyguardRestrictedInputMode();
    }

    public static boolean isScreenOn() {
        Object pmObj = TPApplication.getAppContext().getSystemService(b.a(""));
        return ((PowerManager) pmObj).isScreenOn();
    }
}
