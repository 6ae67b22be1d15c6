package com.daltedex.smartdialer.v6.ringtone.widget.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
