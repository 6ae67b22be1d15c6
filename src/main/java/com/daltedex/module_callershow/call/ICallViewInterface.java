package com.daltedex.module_callershow.call;

/**
 * Told by a call view when its call has ended, so the screen can close once no call is left.
 */
public interface ICallViewInterface {
    void checkToFinish();
}
