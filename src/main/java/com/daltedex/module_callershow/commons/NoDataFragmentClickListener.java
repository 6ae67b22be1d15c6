/*
 * Callback with no arguments that NoDataFragment calls when its action label is tapped.
 */
package com.daltedex.module_callershow.commons;

public interface NoDataFragmentClickListener {
    void onClick();
}
