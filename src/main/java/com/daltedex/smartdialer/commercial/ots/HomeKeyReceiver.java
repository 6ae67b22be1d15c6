package com.daltedex.smartdialer.commercial.ots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.ots.OtsEntry;
import com.daltedex.smartdialer.utils.AdGateUtil;

/**
 * Takes the close-system-dialogs intent that AndroidOHandler hands on: a press of the
 * home key opens the home-key web popup.
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && REASON_HOME_KEY.equals(intent.getStringExtra(EXTRA_REASON))) {
            OtsEntry.startHomeOts(AdGateUtil.isAdOpen());
        }
    }
}
