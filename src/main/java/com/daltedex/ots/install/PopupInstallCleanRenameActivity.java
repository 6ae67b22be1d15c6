package com.daltedex.ots.install;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.dialer.commercial.util.AdLimitControlUtil;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.ots.util.LottieAnimUtils;
import com.daltedex.permission.utils.ScreenSizeUtil;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PopupInstallCleanRenameActivity extends BaseAppCompatActivity {
    private static final String TAG = b.a("");
    private static final String KEY_CACHE_SIZE = b.a("");

    private RelativeLayout mAdContainer;
    private FrameLayout mAdClickView;
    private ImageView mImageView;
    private ImageView mIconView;
    private ImageView mImgLoading;
    private TextView mAdTitleView;
    private TextView mAdSubtitleView;
    private ImageView ivClose;
    private CompositeSubscription mCompositeSubscriptions = new CompositeSubscription();
    private CommercialAdPresenter mStreamAdPresenter;
    private boolean isRefreshStream = true;

    private boolean hasBackPressed = false;

    public static void startActivity(Activity context, int cacheSize, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CACHE_SIZE, cacheSize);
        Intent intent = new Intent();
        intent.setClass(context, PopupInstallCleanRenameActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_clean);

        StatRecorder.record(b.a(""), b.a(""), b.a(""));

        mAdTitleView = (TextView) findViewById(R.id.ad_title);
        mAdSubtitleView = (TextView) findViewById(R.id.ad_desc);
        mImageView = (ImageView) findViewById(R.id.image_ad);
        mIconView = (ImageView) findViewById(R.id.ad_icon);
        mAdContainer = (RelativeLayout) findViewById(R.id.ad_content);
        mAdClickView = (FrameLayout) findViewById(R.id.ad_click);
        mImgLoading = (ImageView) findViewById(R.id.iv_img_loading);

        initView();
        initAd();
        showCountdown();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
                finish();
            }
        });
        ImageView ivSuccess = findViewById(R.id.iv_clean_success);
        FrameLayout flAnim = findViewById(R.id.fl_clean_anim);
        TextView tvClean = findViewById(R.id.tv_cleaning);
        RiseNumberTextView rnTextView = findViewById(R.id.tv_cache_size);
        rnTextView.setOnEnd(new RiseNumberTextView.EndListener() {
            @Override
            public void onEndFinish() {
                flAnim.setVisibility(View.GONE);
                ivSuccess.setVisibility(View.VISIBLE);
                tvClean.setText(b.a(""));
            }
        });

        LottieAnimUtils.startLottieAnim((LottieAnimationView) findViewById(R.id.lottie_view), b.a(""), true);
        if (getIntent() != null) {
            int cacheSize = getIntent().getIntExtra(KEY_CACHE_SIZE, 30);
            rnTextView.withNumber(cacheSize, 0)
                    .start();
        }
    }

    private void showCountdown() {
        Subscription subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(InstallUtil.COUNTDOWN_TIME + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return InstallUtil.COUNTDOWN_TIME - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        mCompositeSubscriptions.clear();
                        ivClose.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
        mCompositeSubscriptions.add(subscribe);
    }

    /**
     * 流信息流初始化
     */
    private void initAd() {
        mStreamAdPresenter = new CommercialAdPresenter(this, AdsConstant.TYPE_INSTALL_STREAM, new IAdView() {
            @Override
            public void renderAd(List<AD> linkedList) {
                if (linkedList != null && linkedList.size() > 0) {
                    final AD ad = linkedList.get(0);
                    if (ad.getType() != 1) {
                        UiThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(OtsEntry.getAppContext()).load(ad.getImageUrl())
                                        .priority(Priority.HIGH)
                                        .bitmapTransform(new GlideRoundTransform(PopupInstallCleanRenameActivity.this, 6))
                                        .into(mImageView);
                            }
                        });
                    }
                    String adIcon = AdsUtils.getAdIcon(mIconView, ad);
                    if (!TextUtils.isEmpty(adIcon)) {
                        Glide.with(OtsEntry.getAppContext()).load(adIcon).into(mIconView);
                    }
                    mImgLoading.setVisibility(View.GONE);
                    mAdTitleView.setText(ad.getTitle());
                    mAdSubtitleView.setText(ad.getDesc());
                    mAdClickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStreamClick(ad);
                        }
                    });
                    int imageWidth = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(40);
                    int height = imageWidth * 9 / 16;
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imageWidth, height);
                    mStreamAdPresenter.showNativeAd(mAdClickView, layoutParams, ad, new GdtUnifiedListener() {
                        @Override
                        public void onAdClicked() {
                            onStreamClick(ad);
                        }
                    });
                    mStreamAdPresenter.onNativeExposed(mAdClickView, ad);
                } else {
                    mAdContainer.setVisibility(View.INVISIBLE);
                }
            }
        }, 1);
    }

    private void onStreamClick(AD ad) {
        if (mStreamAdPresenter != null) {
            if (AdLimitControlUtil.canAdClickOverDuration(AdsConstant.TYPE_INSTALL_STREAM,
                    AdsUtils.getPlatform(ad))) {
                mStreamAdPresenter.onNativeClicked(mAdClickView, ad);
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
                isRefreshStream = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    private void destroy_2() {
        if (mCompositeSubscriptions != null) {
            mCompositeSubscriptions.clear();
        }
        if (mStreamAdPresenter != null) {
            mStreamAdPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setResult(9990);
        TLog.i(b.a(""), b.a(""));

        if (isRefreshStream) {
            if (mStreamAdPresenter != null) {
                mStreamAdPresenter.fetchIfNeeded();
                isRefreshStream = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Map<String, Object> value = new HashMap<>();
        value.put(b.a(""), b.a(""));
        if (!hasBackPressed) {
            value.put(b.a(""), b.a(""));
            hasBackPressed = true;
        }
        TLog.i(TAG, b.a("") + value.toString());
        StatRecorder.record(b.a(""), value);
    }
}
