/*
 * Callback for an entrance on a view, optionally with a position.
 */
package com.daltedex.module_callershow.showlist;

import android.view.View;

public interface OnFirstEntranceListener {
    void onEntrance(View view);
    void onEntrance(View view, int position);
}
