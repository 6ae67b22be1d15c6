package com.daltedex.smartdialer.nearby.listeners;

/** A list page that can go back to its top. */
public interface ScrollListener {
    void scrollToTop();
}
