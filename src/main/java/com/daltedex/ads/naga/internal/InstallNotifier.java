package com.daltedex.ads.naga.internal;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that an app an ad offered is installed.
 */
public enum InstallNotifier {
    INSTANCE;

    private Context context;

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInstallResult(String packageName, InstallResult result, Context context) {
        if (result.success) {
            Toast.makeText(context, packageName, Toast.LENGTH_SHORT).show();
        }
    }
}
