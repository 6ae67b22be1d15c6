package com.daltedex.smartdialer.v6.ringtone.widget.swipetoloadlayout;

//
// define: 用于下拉刷新
//

public interface SwipeRefreshTrigger{

    /**
     * 刷新事件
     */
    void onRefresh();

}
