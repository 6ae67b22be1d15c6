package com.daltedex.lottery.ad.videoad;

public interface VideoAdAdapterLifecycle {
    /**
     * executed when the AD request begins
     */
    void onBeginning();

    /**
     * executed when request AD has an error
     */
    void onFailure();

    void onFinish();
}
