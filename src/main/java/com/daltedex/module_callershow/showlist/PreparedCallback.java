/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.daltedex.module_callershow.showlist;

public interface PreparedCallback {
    public void OnPreparedListener();
}
