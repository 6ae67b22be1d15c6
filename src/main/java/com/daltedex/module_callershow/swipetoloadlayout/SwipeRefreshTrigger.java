package com.daltedex.module_callershow.swipetoloadlayout;

//
// define: 用于下拉刷新
//

public interface SwipeRefreshTrigger{

    /**
     * 刷新事件
     */
    void onRefresh();

}
