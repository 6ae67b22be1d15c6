package com.daltedex.usage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the app's usage alarm, sends the records made so far. */
public class UsageAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UsageRecorder.send();
                } finally {
                    result.finish();
                }
            }
        }, "usage-send").start();
    }
}
