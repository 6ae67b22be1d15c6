package com.daltedex.ots.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class WifiUtil {
    /**
     * The hardware address of the Wi-Fi interface, as "aa:bb:..", or "" when there is none.
     */
    public static String getMACAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignore) {
        }
        return "";
    }
}
