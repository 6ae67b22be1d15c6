package com.daltedex.smartdialer.v6.ringtone;

import android.service.notification.NotificationListenerService;
import android.util.Log;

import com.elrobex.night.b;

public class DndService extends NotificationListenerService {

    private String TAG = b.a("");

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

        Log.d(TAG, b.a(""));
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }
}
