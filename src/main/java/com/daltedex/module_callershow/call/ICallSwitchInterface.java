package com.daltedex.module_callershow.call;

/**
 * Told by the sub-call bar when the user swaps to the held call; the id is the call that was in
 * the bar.
 */
public interface ICallSwitchInterface {
    void onCallSwitch(String fromCallId);
}
