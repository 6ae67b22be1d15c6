// Stand-in for SmartRefreshLayout's RefreshLayout interface (obfuscated name, obfuscated members).
package com.scwang.smartrefresh.layout.a;

public interface j {
    // setEnableRefresh
    j g(boolean enabled);

    // setEnableAutoLoadMore
    j f(boolean enabled);

    // setNoMoreData
    j e(boolean noMoreData);

    // setOnLoadMoreListener
    j b(com.scwang.smartrefresh.layout.d.a listener);

    // finishLoadMoreWithNoMoreData
    j k();

    // finishLoadMore
    j l();
}
