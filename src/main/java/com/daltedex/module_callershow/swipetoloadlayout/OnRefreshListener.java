/*
 * Single-method callback, onRefresh, taking no arguments and returning nothing.
 */
package com.daltedex.module_callershow.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
