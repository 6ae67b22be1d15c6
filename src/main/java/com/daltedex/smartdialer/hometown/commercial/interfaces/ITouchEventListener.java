package com.daltedex.smartdialer.hometown.commercial.interfaces;

import android.view.MotionEvent;

/** Hears the touches that reach an ad item. */
public interface ITouchEventListener {
    void onTouchEventListen(MotionEvent event);
}
