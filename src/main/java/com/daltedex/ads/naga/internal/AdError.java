package com.daltedex.ads.naga.internal;

public enum AdError {
    NO_FILL(20001),
    INVALID_AD(40001);

    public final int code;

    AdError(int code) {
        this.code = code;
    }
}
