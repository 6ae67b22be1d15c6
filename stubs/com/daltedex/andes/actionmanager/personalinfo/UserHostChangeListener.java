/*
 * Stand-in for the Andes SDK's host-user listener (the maker's chat SDK, not served anywhere).
 */
package com.daltedex.andes.actionmanager.personalinfo;

public interface UserHostChangeListener {
    void onUserHostChange(boolean needRrefreshIcon);
}
