package com.daltedex.dialer.commercial.strategy.handler;

import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.commercial.adbase.AdPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps ads of a TU fetched ahead of time, so that a list can place them as it scrolls.
 * StartCache fetches up to count ads; getCacheADList hands out what has arrived and fetches the
 * next batch.
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<Integer, List<AD>> mCache = new HashMap<>();
    private final Map<Integer, AdPresenter> mPresenters = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void StartCache(final int tu, int count) {
        AdPresenter presenter = mPresenters.get(tu);
        if (presenter == null) {
            presenter = new AdPresenter(BaseUtil.getAppContext(), new AdPresenter.IView() {
                @Override
                public void render(List<AD> ads) {
                    synchronized (AdCacheManager.this) {
                        List<AD> cached = mCache.get(tu);
                        if (cached == null) {
                            mCache.put(tu, cached = new ArrayList<>());
                        }
                        cached.addAll(ads);
                    }
                }
            }, tu, count);
            mPresenters.put(tu, presenter);
        }
        presenter.fetchIfNeeded();
    }

    public synchronized List<AD> getCacheADList(int tu) {
        List<AD> cached = mCache.remove(tu);
        AdPresenter presenter = mPresenters.get(tu);
        if (presenter != null) {
            presenter.fetchIfNeeded();
        }
        return cached == null ? new ArrayList<AD>() : cached;
    }
}
