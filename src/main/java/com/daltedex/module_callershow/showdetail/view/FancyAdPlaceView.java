/*
 * Shows one ad on a page of a paged detail screen and plays or stops its media as the user pages
 * or the screen pauses. bindAD stores the ad, wires click and exposure statistics, and prepares
 * either a TTDrawFeedAd or a NativeAd. playAD and stopAD then fill or empty the video container.
 * While attached, the view listens on the bus for DetailPlayEvent on the main thread. Page-change
 * events decide whether this view's position is current, and lifecycle events act only when it is.
 */
package com.daltedex.module_callershow.showdetail.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.daltedex.ads.naga.Media;
import com.daltedex.ads.naga.MediaView;
import com.daltedex.ads.naga.NativeAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.commercial.adbase.sspstat.SSPStat;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.DetailPlayEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class FancyAdPlaceView extends RelativeLayout implements Observer<DetailPlayEvent> {

    public static final String TAG = "FancyAdPlaceViewTAG";
    /**
     * Passed as the same slot argument to every SSPStat click and exposure call made here.
     */
    public static int FANCY_TU = 812;
    // Whether this view's page is the current one; lifecycle events are gated by it.
    private boolean mShow = false;

    private ViewGroup mDetailView;
    private ViewGroup mVideoViewStub;
    private ImageView mAdImg;
    private TextView mTitleTv;
    private View mClickView;
    private AD mAD;
    /**
     * Cast from the context in the constructor, so the view can only be built in a context that
     * implements AdEventCall; any other context makes construction throw ClassCastException.
     */
    private AdEventCall mAdEventCall;
    /**
     * At most one of this and mNativeAd is non-null after bindAD; playAD uses whichever is set.
     */
    private TTDrawFeedAd mTtDrawFeedAd;
    private NativeAd mNativeAd;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Page index set by setPosition and compared with DetailPlayEvent.mCurrentPage; it stays 0
     * until set.
     */
    private int mPosition;

    public FancyAdPlaceView(Context context) {
        this(context, null);
    }

    public FancyAdPlaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FancyAdPlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.cs_view_fancy_ad_place_layout, this);
        mDetailView = findViewById(R.id.ad_check_wrapper);
        mVideoViewStub = findViewById(R.id.video_view);
        mAdImg = findViewById(R.id.video_cover_iv);
        mTitleTv = findViewById(R.id.title_tv);
        mClickView = findViewById(R.id.clickView);
        mAdEventCall = (AdEventCall) context;
        mCompositeSubscription = new CompositeSubscription();
    }

    public void bindAD(AD ad) {
        // A null ad, a null raw object, or a raw of any type other than the two supported leaves
        // the view unchanged.
        if (ad == null) {
            return;
        }
        if (ad.getRaw() == null) {
            return;
        }
        if (ad.getRaw() instanceof TTDrawFeedAd || ad.getRaw() instanceof NativeAd) {
            TLog.i(TAG, "bindAD : " + ad.getImageUrl());
            mAD = ad;
            mClickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAD.onClicked(mClickView);
                    SSPStat.getInst().click(AdsUtils.getPlatform(mAD), FANCY_TU, 0);
                }
            });
            mClickView.setTag(com.daltedex.ads.platform.R.id.draw_ad_tag, false);
            mAD.onExposed(mClickView);
            // Exposure is reported to SSPStat once per ad title across every view sharing the
            // host, because the host records each title after its first report; a later bind of
            // the same title skips the stat.
            if (!mAdEventCall.checkExpose(mAD.getTitle())) {
                SSPStat.getInst().ed(AdsUtils.getPlatform(ad), FANCY_TU, 0, 0, ad.getTitle(), ad.getDesc(), ad.getIconUrl(), "", "", "");
                mAdEventCall.addExpose(mAD.getTitle());
            }
            TLog.i(TAG, "getRaw : " + ad.getRaw());
            mTitleTv.setText(ad.getTitle());
            if (ad.getRaw() instanceof TTDrawFeedAd) {
                mTtDrawFeedAd = (TTDrawFeedAd) ad.getRaw();
                mNativeAd = null;
                // Without an Activity context the TT ad is stored but gets no download activity,
                // video listener or interaction registration, so only the plain click listener
                // counts clicks.
                if (getContext() != null && getContext() instanceof Activity) {
                    mTtDrawFeedAd.setActivityForDownloadApp((Activity) getContext());
                    TLog.i(TAG, "setDrawVideoListener");
                    mTtDrawFeedAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                        @Override
                        public void onClickRetry() {
                            SSPStat.getInst().click(AdsUtils.getPlatform(mAD), FANCY_TU, 0);
                        }

                        @Override
                        public void onClick() {
                            SSPStat.getInst().click(AdsUtils.getPlatform(mAD), FANCY_TU, 0);
                        }
                    });
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(mClickView);
                    // Registers the video container as the ad's view and the click overlay as its
                    // clickable view; both SDK click callbacks count as a click.
                    mTtDrawFeedAd.registerViewForInteraction(mVideoViewStub, clickViews, null, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            SSPStat.getInst().click(AdsUtils.getPlatform(mAD), FANCY_TU, 0);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            SSPStat.getInst().click(AdsUtils.getPlatform(mAD), FANCY_TU, 0);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {

                        }
                    });
                }
            } else if (ad.getRaw() instanceof NativeAd) {
                TLog.i(TAG, "NativeAd");
                mNativeAd = (NativeAd) ad.getRaw();
                mTtDrawFeedAd = null;
            }
            // The cover image is loaded for both ad kinds; DiskCacheStrategy.SOURCE keeps the
            // downloaded original on disk.
            Glide.with(getContext()).load(ad.getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(mAdImg);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void playAD() {
        TLog.i(TAG, "playAD");
        if (mTtDrawFeedAd != null) {
            // Clearing first keeps at most one media view in the container when playAD is called
            // repeatedly.
            mVideoViewStub.removeAllViews();
            mVideoViewStub.addView(mTtDrawFeedAd.getAdView());
        }
        if (mNativeAd != null) {
            TLog.i(TAG, "NativeAd");
            mVideoViewStub.removeAllViews();
            // Media may be null, in which case the container is left empty.
            Media media = ((NativeAd) mAD.getRaw()).getMedia();
            if (media != null) {
                MediaView mediaView = new MediaView(getContext());
                mediaView.setMedia(media);
                mVideoViewStub.addView(mediaView);
                TLog.i(TAG, "NativeAd_play");
            }
        }
    }

    public void stopAD() {
        TLog.i(TAG, "stopAD");
        mVideoViewStub.removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes on every attach; events are delivered on the main thread because play and
        // stop change views.
        Subscription subscription = CsBus.getIns().toObservable(DetailPlayEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVideoViewStub.removeAllViews();
        // clear() unsubscribes and empties the set but leaves it usable, so the next attach can
        // add a fresh subscription; unsubscribe() would make later additions be unsubscribed at
        // once.
        mCompositeSubscription.clear();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(DetailPlayEvent details) {
        TLog.i(TAG, "DetailPlayEvent : " + details.toString());
        // Lifecycle events are ignored unless a previous page-change event made this view current;
        // RESUME plays and every other status stops.
        if (details.mType == DetailPlayEvent.TYPE.LIFT) {
            //生命周期
            if (mShow) {
                TLog.i(TAG, "execute_life_show");
                if (details.mLifeStatus == DetailPlayEvent.LIFE.RESUME) {
                    playAD();
                } else {
                    stopAD();
                }
            }
        } else if (details.mType == DetailPlayEvent.TYPE.EVENT) {
            //切换
            mShow = mPosition == details.mCurrentPage;
            TLog.i(TAG, "mShow : " + mShow);
            if (mShow) {
                playAD();
            } else {
                stopAD();
            }
        }
    }

    /**
     * Implemented by the hosting context; checkExpose answers whether a title was already recorded
     * by addExpose.
     */
    public interface AdEventCall {
        boolean checkExpose(String name);

        void addExpose(String name);
    }
}
