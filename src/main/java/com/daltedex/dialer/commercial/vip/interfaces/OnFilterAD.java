package com.daltedex.dialer.commercial.vip.interfaces;

/** A list that drops its ad items, e.g. once the user has become VIP. */
public interface OnFilterAD {
    void onFilterAD();
}
