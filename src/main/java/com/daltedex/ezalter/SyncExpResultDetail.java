package com.daltedex.ezalter;

import com.elrobex.night.b;

class SyncExpResultDetail {
    private static final String TAG = b.a("");
    public String errorMessage;
    public SyncExpConsts.ResultStatus resultStatus;
    public String expName;

    @Override
    public String toString() {
        return b.a("") +
                expName +
                "'" + b.a("") +
                resultStatus + b.a("") +
                errorMessage + "'}";
    }
}
