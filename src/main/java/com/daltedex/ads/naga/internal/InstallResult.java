package com.daltedex.ads.naga.internal;

/** The outcome of an install the user was asked to confirm. */
public class InstallResult {
    public final boolean success;
    public final boolean silent;
    public final InstallFailReason failReason;

    private InstallResult(boolean success, boolean silent, InstallFailReason failReason) {
        this.success = success;
        this.silent = silent;
        this.failReason = failReason;
    }

    public static InstallResult success(boolean silent) {
        return new InstallResult(true, silent, null);
    }

    public static InstallResult failure(boolean silent, InstallFailReason reason) {
        return new InstallResult(false, silent, reason);
    }
}
