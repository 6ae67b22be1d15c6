package com.daltedex.ads.naga.internal;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that an app an ad offered is installed. The toast goes through the app context
 * (attach), since the screen that saw the install closes at once.
 */
public enum InstallNotifier {
    INSTANCE;

    private Context context;

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInstallResult(String packageName, InstallResult result, Context context) {
        if (result.success) {
            Toast.makeText(this.context != null ? this.context : context, packageName, Toast.LENGTH_SHORT).show();
        }
    }
}
