/*
 * Prefetches caller-show videos through a shared HTTP proxy cache and turns item URLs into
 * playable addresses. One lazily built instance holds the current item list and a queue of URLs
 * not yet requested. Building that instance empties the prefetch directory on external storage. A
 * list update refills the queue and, on the first batch, requests the first three items. After
 * that, cacheRecommendUrlForPosition requests a position and the two after it, each URL at most
 * once while it stays queued.
 */
package com.daltedex.module_callershow.showdetail.handler;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.util.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.b_2;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class TugHandler implements ITugHandler {

    public static final String TAG = "TugHandler";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile ITugHandler sTugHandler;

    private List<ShowItem> mShowItemList;

    /**
     * URLs still waiting to be requested; an entry is removed once its download is started, so
     * being present means not yet requested.
     */
    private ArrayDeque<String> mCacheQueue;

    private static final String PREFETCH_DIRECTORY = "cache_celler_show";

    private static final String FILE_HIDE = ".nomedia";

    private TugHandler() {
        mShowItemList = new ArrayList<>();
        mCacheQueue = new ArrayDeque<>();
        // Runs once, when the single instance is built, wiping files left in the prefetch
        // directory before any new prefetch.
        clearDownFile();
        init();
    }

    public static ITugHandler getInstance() {
        if (sTugHandler == null) {
            synchronized (TugHandler.class) {
                if (sTugHandler == null) {
                    sTugHandler = new TugHandler();
                }
            }
        }

        return sTugHandler;
    }

    private void init() {
    }

    private void clearDownFile() {
        FileUtils.deleteFilesInDir(ExternalStorage.getDirectory(PREFETCH_DIRECTORY));
    }

    @Override
    public void downloadFile(ShowItem item) {
        // Items with zero duration are never prefetched; getLocalFilePath likewise returns their
        // URL unchanged.
        if (item.getDuration() == 0) {
            return;
        }

        ProxyCacheServerProvider.getProxy(CallerEntry.getAppContext())
                .a("video", item.getVideoUrl(), item.getDuration(), 5, new b_2() {

                    @Override
                    public void onCacheAvailable(String s, File file, String s2, int i, boolean b) {
                        TLog.i(TAG, "downloadFile onCacheAvailable s=[%s], file=[%s]", file.getAbsolutePath());
                    }
                });
    }

    @Override
    public synchronized String getLocalFilePath(ShowItem item) {
        TLog.i(TAG, "getLocalFilePath homeTownVideo=[%s]", item);
        if (item.getDuration() == 0) {
            return item.getVideoUrl();
        } else {
            try {
                HttpProxyCacheServer proxy = ProxyCacheServerProvider.getProxy(CallerEntry.getAppContext());
                proxy.a("video", item.getVideoUrl());
                String finalUrl = proxy.a(item.getVideoUrl());
                TLog.i(TAG, "getLocalFilePath finalUrl=[%s]", finalUrl);
                return finalUrl;
            } catch (Exception e) {
                close();
                TLog.e(TAG, "getLocalFilePath e=[%s]", e.getMessage());

                return item.getVideoUrl();
            }
        }
    }

    @Override
    public void updateCurrentTweetList(List<ShowItem> showList) {
        if (showList == null || showList.size() == 0) {
            return;
        }

        // The queue is replaced, not merged: URLs from earlier batches drop out, so
        // doCacheURLForPosition will not request them again and only logs them.
        mCacheQueue.clear();
        mCacheQueue.addAll(getPreCacheUrls(showList));

        mShowItemList.addAll(showList);

        // True only when the list was empty before this call. A first batch of 5 leaves size 5 ==
        // 5 and prefetches positions 0 to 2; a second batch of 3 makes size 8 != 3 and prefetches
        // nothing.
        if (mShowItemList.size() == showList.size()) {
            cacheRecommendUrlForPosition(0);
        }
    }

    @Override
    public void cacheRecommendUrlForPosition(int position) {
        doCacheURLForPosition(position);
        doCacheURLForPosition(position + 1);
        doCacheURLForPosition(position + 2);
    }

    @Override
    public void close() {
        mCacheQueue.clear();
        mShowItemList.clear();

        ProxyCacheServerProvider.close();
    }

    private void doCacheURLForPosition(int position) {
        // Out-of-range positions, such as position + 2 near the end of the list, are ignored.
        if (position >= mShowItemList.size()) {
            return;
        }

        if (position < 0) {
            return;
        }

        ShowItem showItem = mShowItemList.get(position);
        String cacheUrl = showItem.getVideoUrl();

        // A repeat call for the same position finds its URL already removed and only logs, so no
        // second download is started.
        if (mCacheQueue.contains(cacheUrl)) {
            downloadFile(showItem);
            mCacheQueue.remove(cacheUrl);
        } else {
            TLog.w(TAG, "doCacheURLForPosition : this video cached !!! position=[%d]", position);
        }
    }

    private List<String> getPreCacheUrls(List<ShowItem> showItemList) {
        List<String> urls = new ArrayList<>();

        for (ShowItem item : showItemList) {
            urls.add(item.getVideoUrl());
        }

        TLog.i(TAG, "getPreCacheUrls : pre cache url.size=[%d]", urls.size());

        return urls;
    }

}
