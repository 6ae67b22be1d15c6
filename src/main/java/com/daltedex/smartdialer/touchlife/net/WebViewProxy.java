package com.daltedex.smartdialer.touchlife.net;

import com.daltedex.dialer.base.pref.PrefUtil;

public class WebViewProxy {
    /** Whether requests go through the looop proxy; off unless the setting turns it on. */
    public static boolean isEnableLooop() {
        return PrefUtil.getKeyBoolean("enable_looop", false);
    }
}
