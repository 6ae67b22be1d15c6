/*
 * Callbacks for the pickup and hangup controls of an incoming-call view.
 */
package com.daltedex.module_callershow.widget;

public interface WidgetClickListener {
    void onPickupClick();
    void onHangupClick();
}
