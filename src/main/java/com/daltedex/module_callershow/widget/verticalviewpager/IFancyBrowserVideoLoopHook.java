package com.daltedex.module_callershow.widget.verticalviewpager;

/**
 * Implemented by the activity that hosts the detail player: a video played to its end.
 */
public interface IFancyBrowserVideoLoopHook {
    void onPlayCompletion();
}
