package com.daltedex.smartdialer.v6.ringtone.videoad;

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
