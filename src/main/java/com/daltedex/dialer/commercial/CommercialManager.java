package com.daltedex.dialer.commercial;

/**
 * Holds the host app's wrapper for the commercial layer; the last one loaded wins.
 */
public class CommercialManager {

    public static AbsCommercialWrapper CommercialWrapper;

    public static void load(AbsCommercialWrapper wrapper) {
        CommercialWrapper = wrapper;
    }
}
