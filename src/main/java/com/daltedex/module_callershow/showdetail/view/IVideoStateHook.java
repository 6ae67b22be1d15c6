package com.daltedex.module_callershow.showdetail.view;

/**
 * What the detail player tells the page it plays on.
 */
public interface IVideoStateHook {
    void onRenderingStart();

    void onSurfaceDestroyed();

    void onPlayResume();

    void onBufferingStart();

    void onBufferingEnd();

    void onBufferingUpdate(int percent);

    void mockPreview();

    void setAsUsingItem();

    void displaySetHint();

    void displayScrollHint();

    void hideScrollHint();

    boolean isScrollHintDisplaying();

    void hideTTRewardAdHint();

    void hideTTRewardAdLock();
}
