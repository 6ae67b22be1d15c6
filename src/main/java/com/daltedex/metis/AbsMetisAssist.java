package com.daltedex.metis;

import java.util.Map;

/**
 * What the host app hands to Metis: its identity, the sink for Metis's records, and its
 * settings. A getter left at its default makes MetisAssistProxy look the value up itself.
 */
public abstract class AbsMetisAssist {

    public String getAppName() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public int getVersionCode() {
        return -1;
    }

    public abstract void onStatisticRecord(String statisticId, String message, Map<String, Object> map);

    public String getControllerValue(String key) {
        return null;
    }

    public String getServerAddress() {
        return null;
    }

    public String getAuthToken() {
        return null;
    }
}
