package com.daltedex.lottery.ad.videoad;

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
