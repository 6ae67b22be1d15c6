package com.daltedex.ots.lockscreen.swipe;

/**
 * A screen that the user closes by swiping it aside.
 */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
