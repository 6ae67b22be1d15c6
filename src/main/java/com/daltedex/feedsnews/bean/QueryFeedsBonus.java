package com.daltedex.feedsnews.bean;

/**
 * The bonus of a red packet in the news list.
 */
public class QueryFeedsBonus {
    public int bonus;
}
