package com.daltedex.ezalter;

import android.text.TextUtils;

import com.daltedex.usage.UsageRecorder;
import com.elrobex.night.b;

import java.util.HashMap;

class UsageUtils {
    private static final String TAG = b.a("");
    private static final String USAGE_TYPE_EZALTER = b.a("");

    private static final String BASE_PATH = b.a("");
    private static boolean sIsInitialized = false;
    private static int sProcessID = -1;
    private static long sProcessStartTimestamp = -1;

    static void initialize() {
        if (sIsInitialized) {
            return;
        }
        sProcessID = android.os.Process.myPid();
        sProcessStartTimestamp = System.currentTimeMillis();
        sIsInitialized = true;
    }

    static void recordInitialize(String lastVersionPackageName, String lastVersionShortCode) {
        HashMap<String, Object> valueDict = prepareValueDict();
        valueDict.put(b.a(""), lastVersionPackageName);
        valueDict.put(b.a(""), lastVersionShortCode);
        recordUsage(b.a(""), valueDict);
    }

    static void recordIdentifierChange(String lastVersionRandomID, String lastVersionServerInfo, String currentVersionRandomID, String currentVersionServerInfo) {
        HashMap<String, Object> valueDict = prepareValueDict();
        valueDict.put(b.a(""), lastVersionRandomID);
        valueDict.put(b.a(""), lastVersionServerInfo);
        valueDict.put(b.a(""), currentVersionRandomID);
        valueDict.put(b.a(""), currentVersionServerInfo);
        recordUsage(b.a(""), valueDict);
    }

    static void recordHTTPServiceResult(HTTPServiceResult result) {
        HashMap<String, Object> valueDict = prepareValueDict();
        valueDict.put(b.a(""), result.getType());
        valueDict.put(b.a(""), result.getSequence());
        valueDict.put(b.a(""), result.httpResponseCode);
        valueDict.put(b.a(""), result.resultCode);
        valueDict.put(b.a(""), result.timeCost);
        valueDict.put(b.a(""), result.errorMessage);
        valueDict.put(b.a(""), result.serverAddress);
        valueDict.put(b.a(""), result.networkStatus);
        recordUsage(b.a(""), valueDict);
    }

    static void recordTriggerDiversionAfterPrefetch() {
        HashMap<String, Object> valueDict = prepareValueDict();
        valueDict.put(b.a(""), b.a(""));
        recordUsage(b.a(""), valueDict);
    }

    static void recordDatabaseException(String operationName, String exceptionMessage) {
        HashMap<String, Object> valueDict = prepareValueDict();
        valueDict.put(b.a(""), operationName);
        valueDict.put(b.a(""), exceptionMessage);
        recordUsage(b.a(""), valueDict);
    }

    static void recordProcedureTimeCost(String procedureName, long timeCost) {
        HashMap<String, Object> valueDict = prepareValueDict();
        valueDict.put(b.a(""), procedureName);
        valueDict.put(b.a(""), timeCost);
        recordUsage(b.a(""), valueDict);
    }

    static void recordPeriodicallyUpdateStatus(String reason, long updateInterval, long previousUpdateTimeStamp, long currentTimeStamp) {
        HashMap<String, Object> valueDict = prepareValueDict();
        valueDict.put(b.a(""), reason);
        valueDict.put(b.a(""), updateInterval);
        valueDict.put(b.a(""), previousUpdateTimeStamp);
        valueDict.put(b.a(""), currentTimeStamp);
        recordUsage(b.a(""), valueDict);
    }

    private static HashMap<String, Object> prepareValueDict() {
        HashMap<String, Object> valueDict = new HashMap<>();
        valueDict.put(b.a(""), sProcessID);
        valueDict.put(b.a(""), b.a(""));
        long currentTimeStamp = System.currentTimeMillis();
        long interval = currentTimeStamp - sProcessStartTimestamp;
        valueDict.put(b.a(""), interval);
        return valueDict;
    }

    private static void recordUsage(String eventName, HashMap<String, Object> valueDict) {
        if (TextUtils.isEmpty(eventName) || valueDict == null || valueDict.size() == 0) {
            return;
        }

        TLog.i(TAG, b.a(""), eventName, valueDict.toString());

        try {
            UsageRecorder.record(USAGE_TYPE_EZALTER, BASE_PATH + eventName, valueDict);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }
}
