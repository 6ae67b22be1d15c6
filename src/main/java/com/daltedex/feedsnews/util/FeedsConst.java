package com.daltedex.feedsnews.util;

public class FeedsConst {
    /** The ad TU of the news list. */
    public static final int TU_FEEDS_LIST_AD = 101;
}
