package com.daltedex.ads.naga.internal;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the screen when its creative dialog goes. */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final Activity activity;

    public DialogDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
