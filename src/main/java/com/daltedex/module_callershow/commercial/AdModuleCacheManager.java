/*
 * Process-wide singleton that prefetches ads for one tu at a time and keeps the latest non-empty
 * list for each tu. startCache moves to the io thread and builds an AdPresenter inside an
 * Observable. The presenter's render callback emits a single AdModuleCacheModel and then
 * completes, and a 3-second timeout turns a silent request into an error. onNext stores the list
 * in the map under its tu; getCacheADList and getCacheAD only read that map.
 */
package com.daltedex.module_callershow.commercial;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.module_callershow.CallerEntry;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AdModuleCacheManager {
    private String TAG = "AdModuleCacheManager";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AdModuleCacheManager sAdCacheManager;

    /**
     * Set to true when startCache begins, and set back to false on the first emitted item, on
     * completion or on error.
     */
    private boolean mIsCaching = false;

    /**
     * Keyed by tu; an empty result never replaces a list that was already stored.
     */
    private HashMap<Integer, List<AD>> mCacheList;

    /**
     * Each subscription replaces this with a new presenter, so only the most recent request's
     * presenter is held.
     */
    private AdPresenter mNativePresenter;

    private AdModuleCacheManager() {
        mCacheList = new HashMap<>();
    }

    public static AdModuleCacheManager getInstance() {
        if (sAdCacheManager == null) {
            synchronized (AdModuleCacheManager.class) {
                if (sAdCacheManager == null) {
                    sAdCacheManager = new AdModuleCacheManager();
                }
            }
        }
        return sAdCacheManager;
    }

    /**
     * 开始缓存广告，每次拉取一种类型的广告，如果之前之前存的这个类型的广告列表，覆盖
     */
    public void startCache(final int tu, final int adn) {
        TLog.i(CommercialUtil.TAG, "start_caching_" + tu);
        mIsCaching = true;
        // just plus flatMap defers building the presenter until subscription, so subscribeOn makes
        // that work run on the io scheduler.
        Observable.just(tu)
                .flatMap(new Func1<Integer, Observable<AdModuleCacheModel>>() {
                    @Override
                    public Observable<AdModuleCacheModel> call(Integer tu) {
                        return getAdObservable(tu, adn);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AdModuleCacheModel>() {
                    @Override
                    public void onCompleted() {
                        mIsCaching = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsCaching = false;
                    }

                    @Override
                    public void onNext(AdModuleCacheModel cacheModel) {
                        TLog.i(TAG, "load ad successfully : " + cacheModel);
                        // Empty or null lists are logged and skipped, so a failed refresh keeps
                        // the earlier ads for that tu.
                        if (!CommercialUtil.isEmpty(cacheModel.mAdList)) {
                            TLog.i(CommercialUtil.TAG, "add tu to cache", cacheModel.mTu);
                            mCacheList.put(cacheModel.mTu, cacheModel.mAdList);
                            TLog.i(CommercialUtil.TAG, "write_tu : " + cacheModel.mTu + " size : " + cacheModel.mAdList.size());
                        } else {
                            TLog.i(CommercialUtil.TAG, "load ad list empty : ");
                        }
                        mIsCaching = false;
                    }
                });
    }

    /**
     * Returns the stored list object itself, or null if the tu was never cached.
     */
    public List<AD> getCacheADList(int tu) {
        if (mCacheList != null && mCacheList.containsKey(tu)) {
            return mCacheList.get(tu);
        }
        return null;
    }

    /**
     * Peeks at the first ad without removing it, so repeated calls return the same ad; returns
     * null when the tu is missing or its list is empty.
     */
    public AD getCacheAD(int tu) {
        if (mCacheList != null && mCacheList.containsKey(tu)) {
            List<AD> adList = mCacheList.get(tu);
            if (adList != null && adList.size() > 0) {
                return adList.get(0);
            }
        }
        return null;
    }

    private Observable getAdObservable(final int tu, final int adn) {
        return Observable.create(new Observable.OnSubscribe<AdModuleCacheModel>() {
            @Override
            public void call(final Subscriber<? super AdModuleCacheModel> subscriber) {
                mNativePresenter = new AdPresenter(CallerEntry.getAppContext(), new AdPresenter.IView() {
                    @Override
                    public void render(List<AD> adList) {
                        TLog.i(TAG, "render : " + tu);
                        // A render that arrives after the timeout or after unsubscription is
                        // dropped here.
                        if (subscriber == null || subscriber.isUnsubscribed()) {
                            return;
                        }
                        subscriber.onNext(new AdModuleCacheModel(tu, adList));
                        subscriber.onCompleted();
                    }
                }, tu, adn)
                        .setSerialRequestModel();

                mNativePresenter.fetchIfNeeded();
            }
        }).timeout(3, TimeUnit.SECONDS);
    }
}
