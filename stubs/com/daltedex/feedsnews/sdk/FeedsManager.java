/*
 * Stand-in for the maker's news-feed SDK (not served anywhere): it keeps the app's helper and fetches
 * no news.
 */
package com.daltedex.feedsnews.sdk;

public class FeedsManager {
    public interface IFeedsUtil {
    }

    private static final FeedsManager sIns = new FeedsManager();
    private IFeedsUtil mUtil;

    public static FeedsManager getIns() {
        return sIns;
    }

    public void init(IFeedsUtil util) {
        mUtil = util;
    }
}
