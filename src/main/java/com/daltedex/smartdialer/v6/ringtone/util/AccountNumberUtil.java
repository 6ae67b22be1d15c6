package com.daltedex.smartdialer.v6.ringtone.util;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.elrobex.night.b;

public class AccountNumberUtil {
    public static String getLoginNumber() {
        return PrefEssentialUtil.getKeyString(b.a(""), "");
    }

    public static void updateLoginNumber(String mLoginNumber) {
        PrefEssentialUtil.setKey(b.a(""), mLoginNumber);
    }
}
