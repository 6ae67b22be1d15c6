package com.daltedex.ads.naga.internal;

public class AdException extends Exception {
    public final AdError error;

    public AdException(AdError error) {
        super(error.name());
        this.error = error;
    }
}
