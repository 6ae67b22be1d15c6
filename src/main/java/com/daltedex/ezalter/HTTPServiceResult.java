package com.daltedex.ezalter;

import com.elrobex.night.b;

/**
 * It contains the basic information of the
 * response result.
 */
abstract class HTTPServiceResult {

    private static final String TAG = b.a("");

    int httpResponseCode;
    int resultCode;
    String errorMessage;
    String serverAddress;
    int networkStatus;

    long startTimestamp;
    long timeCost;

    HTTPServiceResult(String serverAddress, int networkStatus) {
        this.serverAddress = serverAddress;
        this.networkStatus = networkStatus;
        startTimestamp = System.currentTimeMillis();
    }

    void updateResult(int responseCode, int resultCode, String errorMessage) {
        this.httpResponseCode = responseCode;
        this.resultCode = resultCode;
        this.errorMessage = errorMessage;
        timeCost = System.currentTimeMillis() - startTimestamp;
    }

    abstract int getSequence();

    abstract String getType();
}
