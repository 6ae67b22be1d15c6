package com.daltedex.smartdialer.hometown.interfaces;

/** A screen whose list a page can ask to reload or to scroll back to the top. */
public interface IRefreshAndScrollHook {
    void notifyRefresh();

    void refresh();

    void scrollToTop();
}
