package com.daltedex.smartdialer.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** AndroidOHandler keeps a field of this type but never registers one; nothing in the app says what it receives. */
public class SocketInfoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
