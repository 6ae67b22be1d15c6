package com.daltedex.module_callershow.call.animation;

import android.view.View;

/**
 * Swaps the in-call button panel and the dial pad.
 */
public class AnimationController {

    public static void open(View subView, View numView) {
        subView.setVisibility(View.GONE);
        numView.setVisibility(View.VISIBLE);
    }

    public static void close(View subView, View numView) {
        numView.setVisibility(View.GONE);
        subView.setVisibility(View.VISIBLE);
    }
}
