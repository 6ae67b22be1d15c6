package com.daltedex.ezalter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.compat.service.v2.d;
import com.elrobex.night.b;

class ConfigUpdateScheduler {

    private static final String TAG = b.a("");

    static void scheduleConfigUpdateBroadcast(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(b.a(""));
        if (alarmManager == null) {
            TLog.w(TAG, b.a(""));
            return;
        }

        Intent intent = new Intent(context, EzalterService.class);
        intent.setAction(b.a(""));
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // start after 15 minutes delay, then repeat hourly
            TLog.i(TAG, b.a(""));
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 15 * 60 * 1000,
                    60 * 60 * 1000, pendingIntent);
        } catch (SecurityException e) {
            TLog.printStackTrace(e);
        } catch (NoSuchMethodError e) {
            TLog.e(TAG, e.getMessage());
        } catch (IllegalStateException e) {
            TLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            TLog.e(TAG, e.getMessage());
        }
    }

    static void updateConfigAfterPostpone(Context context) {
        Intent intent = new Intent(context, EzalterService.class);
        intent.setAction(b.a(""));
        intent.setPackage(context.getPackageName());
        try {
            d.b().a(context, EzalterService.class, intent);
        } catch (IllegalStateException e) {
            TLog.printStackTrace(e);
        } catch (SecurityException e) {
            TLog.printStackTrace(e);
        }
    }
}
