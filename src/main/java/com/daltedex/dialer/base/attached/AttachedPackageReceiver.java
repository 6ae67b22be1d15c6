package com.daltedex.dialer.base.attached;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** When a package is installed or removed, the skin packages are read again. */
public class AttachedPackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AttachedPackageManager.isInitialized()) {
            AttachedPackageManager.getInst().onAttachedPackageRefreshed(AttachedPackageManager.TYPE_SKIN);
        }
    }
}
