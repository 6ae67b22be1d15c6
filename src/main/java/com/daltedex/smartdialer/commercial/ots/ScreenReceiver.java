package com.daltedex.smartdialer.commercial.ots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.lockscreen.ScreenOnEvent;
import com.daltedex.ots.net.RxBus;
import com.daltedex.smartdialer.utils.AdGateUtil;

/**
 * Takes the screen and package intents that AndroidOHandler hands on: the screen turning
 * on reaches the lock screen, an unlock opens the unlock popup, an app installed or
 * removed opens the install popup.
 */
public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            RxBus.getIns().post(new ScreenOnEvent());
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            OtsEntry.startWakeup(AdGateUtil.isAdOpen());
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            Uri data = intent.getData();
            if (data == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            OtsEntry.startInstall(data.getSchemeSpecificPart(), Intent.ACTION_PACKAGE_ADDED.equals(action), AdGateUtil.isAdOpen());
        }
    }
}
