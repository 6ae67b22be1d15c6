// Stand-in for SwipeToLoadLayout's OnRefreshListener (obfuscated name).
package com.aspsine.swipetoloadlayout;

public interface b {
    void onRefresh();
}
