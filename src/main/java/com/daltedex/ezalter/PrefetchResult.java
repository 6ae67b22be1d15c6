package com.daltedex.ezalter;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;

class PrefetchResult extends HTTPServiceResult {

    private static final String TAG = b.a("");
    private static int requestSequence;

    ArrayList<ExpMeta> expMetas;
    HashMap<String, String> defaultParams;

    PrefetchResult(String serverAddress, int networkStatus) {
        super(serverAddress, networkStatus);
    }

    @Override
    String getType() {
        return b.a("");
    }

    @Override
    int getSequence() {
        return PrefetchResult.requestSequence;
    }

    PrefetchResult update(int HTTPResponseCode, int resultCode, String errorMessage, ArrayList<ExpMeta> expMetas,
                          HashMap<String, String> defaultParams) {
        if (expMetas == null) {
            this.expMetas = new ArrayList<>();
        } else {
            this.expMetas = expMetas;
        }

        if (defaultParams == null) {
            this.defaultParams = new HashMap<>();
        } else {
            this.defaultParams = defaultParams;
        }

        requestSequence += 1;
        updateResult(HTTPResponseCode, resultCode, errorMessage);
        return this;
    }

    @Override
    public String toString() {
        return b.a("") + httpResponseCode + b.a("") + resultCode + b.a("") + errorMessage + '\'' + b.a("") + expMetas + b.a("") + defaultParams + '}';
    }
}
