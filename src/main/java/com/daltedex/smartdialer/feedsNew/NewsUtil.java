package com.daltedex.smartdialer.feedsNew;

import com.daltedex.feedsnews.sdk.FeedsManager;

/** The app's side of the news-feed SDK. */
public class NewsUtil implements FeedsManager.IFeedsUtil {
}
