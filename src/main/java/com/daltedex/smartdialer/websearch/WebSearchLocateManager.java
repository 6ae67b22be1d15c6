package com.daltedex.smartdialer.websearch;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * The device's place for the nearby searches: the last latitude and longitude found are kept in
 * the prefs "websearch_loc_latitude" and "websearch_loc_longitude".
 */
public class WebSearchLocateManager {
    private static final String TAG = "WebSearchLocateManager";
    private static final String KEY_LATITUDE = "websearch_loc_latitude";
    private static final String KEY_LONGITUDE = "websearch_loc_longitude";
    private static final WebSearchLocateManager sInst = new WebSearchLocateManager();

    public interface LocateListener {
        void onLocated(String address, Double latitude, Double longitude);
    }

    public static WebSearchLocateManager getInst() {
        return sInst;
    }

    public boolean isLocated() {
        return PrefUtil.containsKey(KEY_LATITUDE) && PrefUtil.containsKey(KEY_LONGITUDE);
    }

    /** Takes the newest place the device knows, keeps it and tells the listener; no place, no call. */
    public void update(LocateListener listener) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) BaseUtil.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            TLog.e(TAG, "update : %s", e);
        }
        if (best == null) {
            return;
        }
        PrefUtil.setKey(KEY_LATITUDE, String.valueOf(best.getLatitude()));
        PrefUtil.setKey(KEY_LONGITUDE, String.valueOf(best.getLongitude()));
        if (listener != null) {
            listener.onLocated(null, best.getLatitude(), best.getLongitude());
        }
    }
}
