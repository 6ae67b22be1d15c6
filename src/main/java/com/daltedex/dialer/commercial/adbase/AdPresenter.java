package com.daltedex.dialer.commercial.adbase;

import android.content.Context;
import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.Platform;
import com.daltedex.ads.platform.Platforms;
import com.daltedex.ads.platform.impl.naga.NagaAdReqEntity;
import com.daltedex.dialer.commercial.adbase.bean.AdEx;
import com.daltedex.dialer.commercial.util.AdLimitControlUtil;
import com.daltedex.metis.AdConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches up to count ads of one TU from the installed platforms (reward videos first, then
 * native ads), one platform after another (serial, the default) or all at once (concurrent), and
 * hands them, each watched by Metis (AdEx), to the view on the main thread: an empty list when no
 * platform filled.
 */
public class AdPresenter {

    public interface IView {
        void render(List<AD> ads);
    }

    private final Context mContext;
    private final IView mView;
    private final int mTu;
    private final int mCount;
    private boolean mConcurrent;
    private Subscription mSubscription;
    private final List<Object> mExposed = new ArrayList<>();

    public AdPresenter(Context context, IView view, int tu, int count) {
        mContext = context.getApplicationContext();
        mView = view;
        mTu = tu;
        mCount = count;
    }

    public AdPresenter setSerialRequestModel() {
        mConcurrent = false;
        return this;
    }

    public AdPresenter setConcurrentRequest() {
        mConcurrent = true;
        return this;
    }

    /** Starts a fetch unless one is still running. */
    public void fetchIfNeeded() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        List<Observable<AD>> requests = new ArrayList<>();
        for (int platformId : Platforms.getPlatformIds()) {
            Platform platform = Platforms.get(platformId);
            String extra = requestExtra(platformId);
            requests.add(Observable.concat(platform.getRewardAd(mContext, extra, null),
                    platform.getNativeAd(mContext, extra, null, mCount))
                    .onErrorResumeNext(Observable.<AD>empty()));
        }
        Observable<AD> ads = mConcurrent ? Observable.merge(requests) : Observable.concat(Observable.from(requests));
        mSubscription = ads.take(mCount).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AD>>() {
                    @Override
                    public void onNext(List<AD> list) {
                        List<AD> result = new ArrayList<>(list.size());
                        for (AD ad : list) {
                            AdEx adEx = new AdEx(mContext, mTu, ad);
                            MetisAdCacheManager.getInstance().addToCache(AdPresenter.this.hashCode(), adEx);
                            result.add(adEx);
                        }
                        mView.render(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.render(Collections.<AD>emptyList());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private String requestExtra(int platformId) {
        if (platformId == AdConst.PLATFORM_ID_NAGA) {
            return new NagaAdReqEntity(String.valueOf(mTu), null, mTu, null).toJsonString();
        }
        return String.valueOf(mTu);
    }

    /** Records the ad's exposure once, however often its view is shown. */
    public void onNativeExposed(View view, AD ad) {
        if (ad != null && !mExposed.contains(ad)) {
            mExposed.add(ad);
            ad.onExposed(view);
            AdLimitControlUtil.onAdShow(mTu, ad.getRequestMsg() == null ? 0 : ad.getRequestMsg().platform);
        }
    }

    public void onNativeClicked(View view, AD ad) {
        if (ad != null) {
            ad.onClicked(view);
        }
    }

    /** Stops a running fetch and ends Metis's watch of the ads it brought. */
    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        MetisAdCacheManager.getInstance().onDestroy(hashCode());
    }

    public void destroy() {
        onDestroy();
    }
}
