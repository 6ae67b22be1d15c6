package com.daltedex.smartdialer.v6.ringtone.videoad;

public interface VideoAdEventListener {
    void onVideoAdEventChanged(EventVideoAd eventVideoAd);
}
