package com.daltedex.smartdialer.v6.ringtone.videoad;

public interface AdRequestListener {
    /**
     * called when AD has loaded
     */
    void onAdRequestDone();

    /**
     * called when there has an exception
     */
    void onRequestError();
}
