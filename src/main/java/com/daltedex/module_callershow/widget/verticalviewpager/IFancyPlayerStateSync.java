package com.daltedex.module_callershow.widget.verticalviewpager;

/**
 * Keeps the page's play icon in step with the player.
 */
public interface IFancyPlayerStateSync {
    void setPlayIconVisibility(int visibility);

    boolean isPlayIconVisible();
}
