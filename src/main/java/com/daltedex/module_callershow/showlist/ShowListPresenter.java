/*
 * Builds the caller-show list page's data by pairing one page of list items with a list of native
 * ads and handing the mixed result to the view. fetchShowList zips a list observable with
 * getAdObservable, and that ad observable emits only when render is called: at once for VIP users
 * or category -2, from the ad cache, from AdPresenter after a request, or with null from run when
 * the timeout fires first. mAdSubscriber and mIsLoadedAD carry the state shared by the request,
 * the timeout and render. Exposure and click events arrive on the CsBus and are forwarded to
 * AdPresenter.
 */
package com.daltedex.module_callershow.showlist;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.adbase.util.DataRecordUtil;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.commercial.AdModuleCacheManager;
import com.daltedex.module_callershow.commercial.AdModuleConstant;
import com.daltedex.module_callershow.model.datasource.ShouCangSourceManager;
import com.daltedex.module_callershow.model.datasource.ShowListSourceManager;
import com.daltedex.module_callershow.net.models.ShowHybridModel;
import com.daltedex.module_callershow.net.models.ShowListHybridModel;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class ShowListPresenter implements AdPresenter.IView, IHybridShowListContract.Presenter, Runnable, Observer<EventAd> {
    private static final String TAG = "ShowListPresenter";

    private final IHybridShowListContract.View mView;
    private final CompositeSubscription mCompositeSubscription;
    private Subscriber<? super List<AD>> mAdSubscriber;
    private AdPresenter mAdPresenter;

    /**
     * Time in milliseconds that the ad request may take before run supplies an empty ad result,
     * 5000 by default.
     */
    private int mTimeOut = 5 * 1000;
    /**
     * Set by render so that a later timeout in run does nothing; reset each time the ad observable
     * is subscribed.
     */
    private boolean mIsLoadedAD;
    public static int mTu = AdModuleConstant.SHOW_LIST_TU;
    /**
     * Stored by fetchShowList so the ad observable, which runs later on subscription, can decide
     * whether ads are shown for this category.
     */
    private int mCatId;

    private List<Integer> mCurrentPositions; // 当前页的广告位置

    /**
     * The ad presenter requests for mTu with a count of 3, and the bus subscription is held in
     * mCompositeSubscription so that onDestroy ends it together with pending fetches.
     */
    ShowListPresenter(IHybridShowListContract.View view) {
        mView = view;
        // 广告代码，串行请求广告
        mAdPresenter = new AdPresenter(CallerEntry.getAppContext(), this, mTu, 3).setSerialRequestModel();
        mCompositeSubscription = new CompositeSubscription();
        mCompositeSubscription.add(CsBus.getIns().toObservable(EventAd.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this));
        mCurrentPositions = new ArrayList<>();
    }

    /**
     * The zip emits one hybrid model only after both the list source and the ad observable have
     * each emitted once, so the page is never shown before the ad step resolves or times out.
     */
    @Override
    public void fetchShowList(int page, int catId) {
        // 事先启动广告缓存
        AdModuleCacheManager.getInstance().startCache(mTu, 3);
        mCatId = catId;

        // 合并列表数据和广告数据
        Observable<ShowListModel> first = catId == ShowListSourceManager.MARKED_TYPE_ID ? ShouCangSourceManager.getInst().loadShowListData(page, catId)
                : ShowListSourceManager.getInstance().loadShowListData(page, catId);
        Subscription subscription =
                Observable.zip(
                        first,
                        getAdObservable(mTu),
                        new Func2<ShowListModel, List<AD>, ShowListHybridModel>() {
                            @Override
                            public ShowListHybridModel call(ShowListModel showListModel, List<AD> ads) {
                                return mergeHybridData(showListModel, ads);
                            }
                        })
                        .subscribeOn(BackgroundExecutor.postui())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ShowListHybridModel>() {
                            @Override
                            public void call(ShowListHybridModel showListModel) {
                                if (mView == null) return;
                                TLog.i(TAG, "showListModel got");
                                if (showListModel != null) {
                                    mView.onShowList(showListModel);
                                } else {
                                    TLog.e(TAG, "showListModel is null");
                                    mView.onShowListFailure("");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mView == null) return;
                                TLog.e(TAG, "showListModel error:" + throwable.getMessage());
                                TLog.printStackTrace(throwable);
                                mView.onShowListFailure("");
                            }
                        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Only the latest subscriber is kept in mAdSubscriber, so when fetches overlap, an ad result
     * reaches only the most recent one.
     */
    private Observable<List<AD>> getAdObservable(final int tu) {
        return Observable.create(new Observable.OnSubscribe<List<AD>>() {
            @Override
            public void call(Subscriber<? super List<AD>> subscriber) {
                // Cancels a timeout still pending from an earlier fetch so it cannot fire
                // render(null) into this new subscriber.
                UiThreadExecutor.removeCallbacks(ShowListPresenter.this);
                DataRecordUtil.setTrigger(mTu, 0);
                mAdSubscriber = subscriber;
                mIsLoadedAD = false;
                PrefUtil.getKeyBoolean("caller_show_fetch_ad_first_in", true);
                if (VIP.sIsVip || mCatId == -2) { // vip或收藏页不展示广告
                    render(null);
                } else {
                    List<AD> ads = AdModuleCacheManager.getInstance().getCacheADList(mTu);
                    if (ads != null && ads.size() > 0) {
                        TLog.e(TAG, "use_cache_ads");
                        render(ads);
                    } else {
                        mAdPresenter.fetchIfNeeded();
                        TLog.e(TAG, "request_ads");
                        // Posts this presenter as a Runnable, so run checks after mTimeOut whether
                        // AdPresenter has delivered ads through render yet.
                        UiThreadExecutor.execute(ShowListPresenter.this, mTimeOut);
                    }
                }
            }
        });
    }

    @Override
    public void run() {// 广告加载超时
        // If render already ran, the subscriber has its ads and the timeout is ignored; otherwise
        // a null list lets the zip go ahead without ads, and clearing mAdSubscriber stops a late
        // ad result from being pushed.
        if (!mIsLoadedAD) {
            render(null);
            mAdSubscriber = null;
            TLog.e(TAG, "fetch_ad_timeout");
        }
    }


    @Override
    public void render(List<AD> ads) { // 加载完毕会把值传给这里，设置广告数据
        TLog.e(TAG, "render_ads : " + ads);
        // With no subscriber, for example after a timeout, the ads are dropped, but the flag is
        // still set.
        if (mAdSubscriber != null)
            mAdSubscriber.onNext(ads);
        mIsLoadedAD = true;
    }

    @Override
    public void onNext(EventAd eventAd) { // 绑定广告
        // Events of any type other than 0 or 1, or events without an ad, are ignored.
        if (mAdPresenter != null && eventAd != null) {
            if (eventAd.mType == 0 && eventAd.mAD != null) { // 曝光
                TLog.e(TAG, "expose_ad : " + eventAd.mAD.getTitle());
                mAdPresenter.onNativeExposed(eventAd.mView, eventAd.mAD);
            } else if (eventAd.mType == 1 && eventAd.mAD != null) { // 点击
                TLog.e(TAG, "click_ad : " + eventAd.mAD.getTitle());
                mAdPresenter.onNativeClicked(eventAd.mView, eventAd.mAD);
            }
        }
    }

    /**
     * Inserts at most two ads, each directly after the list item at a random index: start is 1 or
     * 2, and interval is 5 or 6. For example, start=2 and interval=5 with 10 items and 2 ads give
     * items 0–2, ad 0, items 3–7, ad 1, items 8–9, which is 12 entries. j advances only when an ad
     * is placed, so with one ad only the first slot gets it. A null model or list yields an empty
     * list.
     */
    private ShowListHybridModel mergeHybridData(ShowListModel showListModel, List<AD> ads) {
        List<ShowHybridModel> showHybridModelList = new ArrayList<>();

        mCurrentPositions.clear();

        // 这里做混合逻辑，在随机位置后插入广告
        int start = new Random().nextInt(2) + 1;
        int interval = new Random().nextInt(2) + 5; // 间隔5-6条
        mCurrentPositions.add(start); // 第一个广告位置
        mCurrentPositions.add(start + interval); // 第二个广告位置
        int j = 0; // 广告计数器

        TLog.e(TAG + "_model", "start : " + start + "  interval : " + interval);

        TLog.e(TAG, "ads : " + ads);

        if (showListModel != null && showListModel.list != null) {
            for (int i = 0; i < showListModel.list.size(); i++) {
                ShowHybridModel showHybridModel = new ShowHybridModel();
                AD ad = isHaveAd(ads, j);
                // Type 1 marks a list item and type 2 marks an ad; without an ad for this slot,
                // the item is added alone.
                if (!mCurrentPositions.contains(i) || ad == null || VIP.sIsVip) {
                    showHybridModel.setType(1).setData(showListModel.list.get(i));
                    showHybridModelList.add(showHybridModel);
                    continue;
                }
                // 本次循环中需要添加广告条目
                ShowHybridModel tmp = new ShowHybridModel();
                tmp.setType(1).setData(showListModel.list.get(i));
                showHybridModelList.add(tmp); // 先装进去一个
                showHybridModel.setType(2).setAD(ad);
                showHybridModelList.add(showHybridModel); // 再装进去一个广告
                j++;
                TLog.e(TAG, "add ad i : " + i + " j : " + j + " title : " + ad.getTitle());
            }
        }

        ShowListHybridModel finalHybrid = new ShowListHybridModel();
        finalHybrid.setShowListModel(showListModel).setList(showHybridModelList);
        return finalHybrid;
    }

    /**
     * Returns the ad at index i, or null when the list is null, empty or has no element at i.
     */
    private AD isHaveAd(List<AD> ads, int i) {
        if (ads == null || ads.size() == 0) return null;
        if (ads.size() <= i) return null;
        else return ads.get(i);
    }


    @Override
    public void onDestroy() {
        mCompositeSubscription.clear();
    }


    /**
     * Completion and errors from the bus stream are ignored, and only onNext acts.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
