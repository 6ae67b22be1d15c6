/*
 * Stand-in for the app's commercial data service (its ad server and ad cache): with no ad server
 * nothing is cached, so clearing a slot drops nothing; the shown and click reports go to the log. Its
 * control data for a tu is that of no experiment (expid 0).
 */
package com.daltedex.smartdialer.commercial;

import com.daltedex.base.tplog.TLog;

public class CommercialDataManagerImpl {
    private static final String TAG = "CommercialDataManagerImpl";
    private static final CommercialDataManagerImpl sInst = new CommercialDataManagerImpl();

    public static CommercialDataManagerImpl getInst() {
        return sInst;
    }

    public void sendVoiceActorAdEd() {
        TLog.i(TAG, "voice actor ad shown");
    }

    public void sendVoiceActorAdClk() {
        TLog.i(TAG, "voice actor ad clicked");
    }

    public void clearCommercialDataAds(int tu) {
        TLog.i(TAG, "clearCommercialDataAds tu=[%d]", tu);
    }

    public ControlServerData getControlServerData(int tu, int index) {
        return new ControlServerData();
    }
}
