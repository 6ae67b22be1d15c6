package com.daltedex.smartdialer.voip.c2c.assetinfo.util;

import java.util.Locale;

/** Money as the wallet shows it: amounts are kept in cents. */
public class PropertyExchangeUtil {

    /** Cents as yuan with two decimals, e.g. 1050 gives "10.50". */
    public static String getCashString(int cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, Math.abs(cents % 100));
    }
}
