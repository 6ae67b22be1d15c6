/*
 * Declares a single-method callback through which an implementer reports a current page number as
 * an int.
 */
package com.daltedex.module_callershow.showlist;

public interface ShowListCallback {
    int getCurrPage();
}
