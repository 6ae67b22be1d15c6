// Stand-in for SmartRefreshLayout's OnLoadMoreListener (obfuscated name).
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.j;

public interface a {
    void onLoadMore(j refreshLayout);
}
