package com.daltedex.smartdialer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The app's resident service: the call-state receiver starts it on every call broadcast, and the app
 * binds it on Android O and later, so the process stays up for the receivers AndroidOHandler registers.
 */
public class TService extends Service {
    private final IBinder mBinder = new Binder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
