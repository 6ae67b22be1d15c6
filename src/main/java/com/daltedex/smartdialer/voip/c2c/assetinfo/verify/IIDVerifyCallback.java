package com.daltedex.smartdialer.voip.c2c.assetinfo.verify;

/** Told when the real-name check has passed and its withdraw went through. */
public interface IIDVerifyCallback {
    void verifyFinish();
}
