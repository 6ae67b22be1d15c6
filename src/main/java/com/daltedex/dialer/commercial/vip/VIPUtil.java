package com.daltedex.dialer.commercial.vip;

import com.daltedex.dialer.base.stat.StatRecorder;

/** Records the steps of the VIP / unlock funnel. */
public class VIPUtil {

    public static final String PATH_VIP = "path_vip";

    public static void recordEvent(String event) {
        StatRecorder.record(PATH_VIP, event, 1);
    }
}
