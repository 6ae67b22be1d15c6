/*
 * Stand-in for the Andes SDK's client instance (the maker's chat SDK, not served anywhere): no chat
 * runs, so no message arrives and none is unread.
 */
package com.daltedex.andes.sdk;

public class TPSDKClientImpl {
    private static final TPSDKClientImpl sInstance = new TPSDKClientImpl();

    public static TPSDKClientImpl getInstance() {
        return sInstance;
    }

    public int getUnReadMessageCount() {
        return 0;
    }
}
