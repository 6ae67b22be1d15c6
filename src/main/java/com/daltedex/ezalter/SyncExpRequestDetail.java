package com.daltedex.ezalter;

import com.elrobex.night.b;

class SyncExpRequestDetail {
    private static final String TAG = b.a("");

    String expName;
    ExpAttribute expAttribute;
    SyncExpConsts.RequestStatus requestStatus;
    long joinTimestamp;

    SyncExpRequestDetail(String name, ExpAttribute attribute, SyncExpConsts.RequestStatus status) {
        expName = name;
        expAttribute = attribute;
        requestStatus = status;
    }

    @Override
    public String toString() {
        return b.a("") + expName + '\'' +
                b.a("") + expAttribute +
                b.a("") + requestStatus +
                b.a("") + joinTimestamp +
                '}';
    }
}
