package com.daltedex.smartdialer.websearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * AndroidOHandler registers it under a hidden action; nothing in the app sends that action or says what
 * the receiver does, so it does nothing.
 */
public class WebSearchReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
