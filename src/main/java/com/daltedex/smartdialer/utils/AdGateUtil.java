package com.daltedex.smartdialer.utils;

import com.daltedex.smartdialer.Controller;

/** Whether the app shows ads at all: the server's "ad_gate" switch, read at each start. */
public class AdGateUtil {
    public static final String KEY_AD_GATE = "ad_gate";
    public static final String VALUE_CLOSED = "closed";
    private static volatile boolean sAdOpen = true;

    public static void checkState() {
        sAdOpen = !VALUE_CLOSED.equals(Controller.getInst().getResult(KEY_AD_GATE));
    }

    public static boolean isAdOpen() {
        return sAdOpen;
    }
}
