package com.daltedex.smartdialer.andeswrapper;

import android.app.Application;
import android.content.Context;

import com.daltedex.andes.sdk.TPSDKClientCreator;

/** Starts the Andes SDK in the remote process, where the app's own set-up (initAndes) does not run. */
public class AndesWrapper {
    public static void init(Context context) {
        new TPSDKClientCreator(context)
                .setProcessName(Application.getProcessName())
                .create()
                .initialize(context);
    }
}
