package com.daltedex.smartdialer.pref;

/** Choices kept for the running process only. */
public class MemoryVariable {
    /** The user allowed videos to play over mobile data (asked once per run). */
    public static boolean IS_ALLOW_USE_MOBILE_FLOW_PLAY_VIDEO = false;
}
