package com.daltedex.module_callershow.call;

/**
 * Per-call state listener of DefaultCallManager; the state is a Call.STATE_* value.
 */
public interface IDefaultCallInterface {
    void onCallStateChaned(int state);
}
