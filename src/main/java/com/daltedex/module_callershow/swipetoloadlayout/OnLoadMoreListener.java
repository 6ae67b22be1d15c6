/*
 * Single-method callback, onLoadMore, taking no arguments and returning nothing.
 */
package com.daltedex.module_callershow.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
