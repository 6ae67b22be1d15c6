package com.daltedex.permission.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    /** The app's launcher screen, brought to the top of its task. */
    public static Intent getStartupIntentClearTop(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
