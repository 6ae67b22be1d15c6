package com.daltedex.lottery.view;

/**
 * A cell of the lottery wheel, lit while the marquee passes over it.
 */
public interface ItemView {
    void setFocus(boolean focus);
}
