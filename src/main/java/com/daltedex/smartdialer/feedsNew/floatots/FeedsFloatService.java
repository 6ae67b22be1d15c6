package com.daltedex.smartdialer.feedsNew.floatots;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The floating news popup over other apps; it is put away whenever a page of the app comes up. */
public class FeedsFloatService extends Service {
    private static FeedsFloatService sRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        sRunning = this;
    }

    @Override
    public void onDestroy() {
        sRunning = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void executeHidePopup() {
        FeedsFloatService running = sRunning;
        if (running != null) {
            running.stopSelf();
        }
    }
}
