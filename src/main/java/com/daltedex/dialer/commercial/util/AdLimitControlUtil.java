package com.daltedex.dialer.commercial.util;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Limits the ads of the TUs put under control (addLimitTu): each platform shows a limited TU's ads
 * at most MAX_SHOWS_PER_DAY times a day, and a click counts only once the ad has been on screen
 * for MIN_SHOW_MILLIS. TUs not under control are not limited.
 */
public class AdLimitControlUtil {

    static final int MAX_SHOWS_PER_DAY = 5;
    static final long MIN_SHOW_MILLIS = 1500L;

    private static final Set<Integer> sLimitTus = new HashSet<>();
    private static final Map<String, Integer> sShowsToday = new HashMap<>();
    private static final Map<String, Long> sLastShow = new HashMap<>();
    private static String sDay;

    public static synchronized void addLimitTu(int tu) {
        sLimitTus.add(tu);
    }

    /** Counts one show of the TU's ad on the platform. */
    public static synchronized void onAdShow(int tu, int platform) {
        if (!sLimitTus.contains(tu)) {
            return;
        }
        String key = tu + ":" + platform;
        Integer shows = showsToday().get(key);
        sShowsToday.put(key, shows == null ? 1 : shows + 1);
        sLastShow.put(key, SystemClock.elapsedRealtime());
    }

    public static synchronized boolean canAdShow(int tu, int platform) {
        if (!sLimitTus.contains(tu)) {
            return true;
        }
        Integer shows = showsToday().get(tu + ":" + platform);
        return shows == null || shows < MAX_SHOWS_PER_DAY;
    }

    public static synchronized boolean canAdClickOverDuration(int tu, int platform) {
        if (!sLimitTus.contains(tu)) {
            return true;
        }
        Long shownAt = sLastShow.get(tu + ":" + platform);
        return shownAt != null && SystemClock.elapsedRealtime() - shownAt >= MIN_SHOW_MILLIS;
    }

    private static Map<String, Integer> showsToday() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!day.equals(sDay)) {
            sDay = day;
            sShowsToday.clear();
        }
        return sShowsToday;
    }
}
