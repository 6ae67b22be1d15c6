package com.daltedex.ads.naga.internal;

import android.util.Log;

/**
 * Records an ad's events (start, show, reward...). The Naga tracking server is not part of this
 * build, so events go to the log.
 */
public class EventTracker {

    private static final String TAG = "NagaEvent";

    public static void track(Ad ad, String event) {
        Log.d(TAG, event + " " + (ad == null ? null : ad.placementId));
    }

    public static void track(AdSession session, String event) {
        track(session == null ? null : session.adData, event);
    }
}
