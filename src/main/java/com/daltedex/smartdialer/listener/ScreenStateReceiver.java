/*
 * Turns screen on, screen off and user-present broadcasts into broadcasts for the balloon feature.
 * onReceive moves the work to an IO thread, and doOnReceive then posts it to the UI thread, where
 * the handling runs. Screen events send a balloon.view broadcast whose extra_start_task is true
 * only for screen-on when settings and device allow it. User-present instead sends balloon.scan
 * when the phone is not off-hook, then returns.
 */
package com.daltedex.smartdialer.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.telephony.TPTelephonyManager;
import com.elrobex.night.R;

public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doOnReceive(context, intent);
            }
        }, BackgroundExecutor.ThreadType.IO);
    }

    /**
     * Any action other than the three handled ones falls through with screenState false, so it
     * sends a view broadcast that does not start the task.
     */
    public void doOnReceive(final Context context, final Intent intent) {
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String action = intent.getAction();
                boolean screenState = false;
                // Stays true for screen on and off, so only the settings and blacklist check below
                // can stop a screen-on start.
                boolean phoneHookState = true;
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    TLog.d("ScreenStateReceiver", "OFF");
                    screenState = false;

                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    TLog.d("ScreenStateReceiver", "ON");
                    screenState = true;
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    TLog.d("ScreenStateReceiver", "USER_PRESENT");
                    // On a dual-SIM phone either SIM being off-hook counts as in a call; the scan
                    // broadcast is sent only when neither is.
                    if (TPTelephonyManager.getInstance().isDualSimPhone()) {
                        phoneHookState = TPTelephonyManager.getInstance().isOffhook(1)
                                || TPTelephonyManager.getInstance().isOffhook(2);
                    } else {
                        phoneHookState = TPTelephonyManager.getInstance()
                                .isOffhook();
                    }
                    if (!phoneHookState) {
                        Intent floatIntent = new Intent(
                                "com.daltedex.smartdialer.balloon.scan");
                        context.sendBroadcast(floatIntent);
                    }
                    // User-present never sends the view broadcast.
                    return;
                }

                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                // first_in_system_app defaults to true, so the settings alone don't block the task
                // until it is stored as false; system_dialer defaults to a resource value.
                boolean first_in_system_app = PrefUtil
                        .getKeyBoolean("first_in_system_app", true);
                boolean sys_dialer = PrefUtil.getKeyBooleanRes("system_dialer",
                        R.bool.default_app_system_dialer);
                boolean sys_contact = PrefUtil.getKeyBoolean("system_contact", false);
                // the task is not started when nothing is set or the device is blacklisted
                if ((!first_in_system_app && !sys_dialer && !sys_contact)
                        || BalloonLauncher.isInBlackList(manufacturer, model)) {
                    phoneHookState = false;
                }
                // Example: screen on (true) on a blacklisted device gives phoneHookState false, so
                // extra_start_task is false.
                screenState = screenState && phoneHookState;

                Intent intentBroadcaster = new Intent();

                // Any error while building or sending the broadcast is ignored.
                try {
                    intentBroadcaster.setAction("com.daltedex.smartdialer.balloon.view");
                    intentBroadcaster.putExtra("extra_start_task",
                            screenState);
                    intentBroadcaster.putExtra("extra_sys_dialer", sys_dialer);
                    intentBroadcaster.putExtra("extra_sys_contact", sys_contact);
                    context.sendBroadcast(intentBroadcaster);
                } catch (Throwable e) {

                }

            }
        });
    }

}
