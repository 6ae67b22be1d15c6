package com.daltedex.ads.naga.internal;

public enum InstallFailReason {
    NOT_INSTALLED
}
