package com.daltedex.ezalter;

import com.elrobex.night.b;

import java.util.ArrayList;

class SyncExpRequest {

    private static final String TAG = b.a("");

    public ArrayList<SyncExpRequestDetail> syncRequestDetails;

    SyncExpRequest() {
        syncRequestDetails = new ArrayList<>();
    }
}
