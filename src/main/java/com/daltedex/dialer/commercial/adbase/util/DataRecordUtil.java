package com.daltedex.dialer.commercial.adbase.util;

import com.daltedex.dialer.commercial.adbase.sspstat.SSPStat;

/** Marks that a screen wants the TU's ads (the SSP trigger). */
public class DataRecordUtil {
    public static void setTrigger(int tu, int index) {
        SSPStat.getInst().trigger(index, tu);
    }
}
