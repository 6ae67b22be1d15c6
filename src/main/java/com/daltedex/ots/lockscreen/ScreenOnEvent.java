package com.daltedex.ots.lockscreen;

/**
 * Posted on {@link com.daltedex.ots.net.RxBus} when the screen turns on.
 */
public class ScreenOnEvent {
}
