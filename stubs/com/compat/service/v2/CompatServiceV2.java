// Stand-in for the internal compat-service library's CompatServiceV2: a started service that hands each
// start intent to onGetIntent.
package com.compat.service.v2;

import android.app.Service;
import android.content.Intent;

public abstract class CompatServiceV2 extends Service {
    public abstract void onGetIntent(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onGetIntent(intent);
        }
        return START_NOT_STICKY;
    }
}
