package com.daltedex.module_callershow.swipetoloadlayout;

//
// define: 用于上拉到底部自动加载更多时
//

public interface SwipeLoadMoreTrigger {

    /**
     * 加载更多事件
     */
    void onLoadMore();

}
