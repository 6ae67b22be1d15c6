package com.daltedex.module_callershow.showdetail.handler;

import com.daltedex.module_callershow.model.ShowItem;

import java.util.List;

/**
 * Prefetches the detail page's videos and tells where each can be played from.
 */
public interface ITugHandler {
    void downloadFile(ShowItem item);

    String getLocalFilePath(ShowItem item);

    void updateCurrentTweetList(List<ShowItem> showList);

    void cacheRecommendUrlForPosition(int position);

    void close();
}
