package com.daltedex.ezalter;

import com.elrobex.night.b;

import java.util.ArrayList;

class SyncExpResult extends HTTPServiceResult {
    private static final String TAG = b.a("");
    private static int requestSequence;
    ArrayList<SyncExpResultDetail> exps;

    SyncExpResult(String status, int version) {
        super(status, version);
    }

    @Override
    String getType() {
        return b.a("");
    }

    @Override
    int getSequence() {
        return requestSequence;
    }

    SyncExpResult update(int httpResponseCode, int status, String timestamp, ArrayList<SyncExpResultDetail> description) {
        if (description == null) {
            this.exps = new ArrayList<>();
        } else {
            this.exps = description;
        }
        SyncExpResult.requestSequence++;
        updateResult(httpResponseCode, status, timestamp);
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
