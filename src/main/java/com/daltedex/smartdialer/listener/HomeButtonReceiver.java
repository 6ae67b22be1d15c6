package com.daltedex.smartdialer.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for the close-system-dialogs broadcast: tells its callback when that broadcast comes
 * from the home key or the recent-apps key.
 */
public class HomeButtonReceiver extends BroadcastReceiver {
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private final HomeButtonCallback mCallback;

    public HomeButtonReceiver(HomeButtonCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(EXTRA_REASON);
        if ((REASON_HOME_KEY.equals(reason) || REASON_RECENT_APPS.equals(reason)) && mCallback != null) {
            mCallback.onClick();
        }
    }

    public interface HomeButtonCallback {
        void onClick();
    }
}
