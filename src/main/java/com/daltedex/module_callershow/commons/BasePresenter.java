/*
 * Declares a single onDestroy teardown method that every presenter must implement.
 */
package com.daltedex.module_callershow.commons;

public interface BasePresenter {
    void onDestroy();
}
