package com.daltedex.module_callershow.util;

public class ResponseUtil {
    public static final int RESULT_OK = 2000;

    public static boolean isFine(int resultCode) {
        return resultCode == RESULT_OK;
    }

    /**
     * The server sends has_next as 1 while more pages follow.
     */
    public static boolean hasNextPage(int hasNext) {
        return hasNext == 1;
    }
}
