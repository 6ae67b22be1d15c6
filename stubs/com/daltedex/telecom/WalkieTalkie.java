/*
 * Stand-in for the maker's VoIP engine (not served anywhere): it keeps the app state it is told and
 * has no proxy of its own.
 */
package com.daltedex.telecom;

import android.content.Context;

import com.daltedex.looop.SockAddr;

public class WalkieTalkie {
    private static int sAppStatus;

    /** 1: the app is in the foreground, 2: in the background. */
    public static void setAppStatus(Context context, int status) {
        sAppStatus = status;
    }

    /** The engine's HTTP proxy; null, as no call engine runs here. */
    public static SockAddr getHttpProxy() {
        return null;
    }
}
