package com.daltedex.ezalter;

import com.elrobex.night.b;

import java.util.ArrayList;

class SyncExpResult extends HTTPServiceResult {
    private static final String TAG = b.a("");
    private static int requestSequence;
    ArrayList<SyncExpResultDetail> exps;

    SyncExpResult(String serverAddress, int networkStatus) {
        super(serverAddress, networkStatus);
    }

    @Override
    String getType() {
        return b.a("");
    }

    @Override
    int getSequence() {
        return requestSequence;
    }

    SyncExpResult update(int httpResponseCode, int resultCode, String errorMessage, ArrayList<SyncExpResultDetail> details) {
        if (details == null) {
            this.exps = new ArrayList<>();
        } else {
            this.exps = details;
        }
        SyncExpResult.requestSequence++;
        updateResult(httpResponseCode, resultCode, errorMessage);
        return this;
    }

    @Override
    public String toString() {
        return b.a("") + httpResponseCode +
                b.a("") + resultCode +
                b.a("") + errorMessage +
                "'" + b.a("") +
                exps +
                '}';
    }
}
