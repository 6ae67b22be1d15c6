package com.daltedex.ads.naga.internal;

/** Who started an install, and so who hears its result. */
public enum InstallType {
    DOWNLOAD,
    TRACK,
    NOTIFY
}
