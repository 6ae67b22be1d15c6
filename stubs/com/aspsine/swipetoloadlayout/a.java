// Stand-in for SwipeToLoadLayout's OnLoadMoreListener (obfuscated name).
package com.aspsine.swipetoloadlayout;

public interface a {
    void onLoadMore();
}
