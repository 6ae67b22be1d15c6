package com.daltedex.smartdialer.listener;

/** The floating balloon's device rules. */
public class BalloonLauncher {
    /** No device is barred from the balloon in this app. */
    public static boolean isInBlackList(String manufacturer, String model) {
        return false;
    }
}
