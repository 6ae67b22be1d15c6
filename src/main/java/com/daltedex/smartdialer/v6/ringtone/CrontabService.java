package com.daltedex.smartdialer.v6.ringtone;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.daltedex.smartdialer.v6.ringtone.litePlayer.NotificationCreater;
import com.elrobex.night.b;

public class CrontabService extends JobIntentService {

    public static final int JOB_ID = 1000;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, CrontabService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(getClass().getSimpleName(), b.a(""));
        NotificationCreater.notifyLottery(this);
        stopSelf();
    }
}
