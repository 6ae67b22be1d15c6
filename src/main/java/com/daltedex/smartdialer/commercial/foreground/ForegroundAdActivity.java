package com.daltedex.smartdialer.commercial.foreground;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.daltedex.smartdialer.Controller;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.lottery.ad.AdUtils;
import com.elrobex.night.b;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ForegroundAdActivity extends BaseActivity {

    public static final String TAG = b.a("");
    private static final String KEY_LAST_DISPLAY_TS = b.a("");
    private static long sBackgroundTs;
    private ViewGroup mVideoAdContainer;
    private ViewGroup mAdContainer;
    private ImageView mAdIv;
    private TextView mTitleTv;
    private TextView mContentTv;
    private ImageView mLogoIv;
    private ImageView mPlatformHintIv;
    private View mRootView;
    private TextView mTimerInfoTv;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public static void onAppBackground() {
        sBackgroundTs = System.currentTimeMillis();
        // 开启该功能的情况下，先检查广告缓存
        if (getGapInSecond() == 0) {
            TLog.w(TAG, b.a(""));
            return;
        }
        BackAdManager.getInstance().checkAdValid();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.elrobex.night.R.layout.activity_foreground_splash_ad_layout);
        mAdIv = findViewById(com.elrobex.night.R.id.ad_content_iv);
        mAdContainer = findViewById(com.elrobex.night.R.id.ad_container);
        mVideoAdContainer = findViewById(com.elrobex.night.R.id.video_ad_container);
        mTitleTv = findViewById(com.elrobex.night.R.id.ad_title_tv);
        mContentTv = findViewById(com.elrobex.night.R.id.ad_content_tv);
        mLogoIv = findViewById(com.elrobex.night.R.id.ad_logo_iv);
        mPlatformHintIv = findViewById(com.elrobex.night.R.id.ad_platform_hint_iv);
        mRootView = findViewById(com.daltedex.lottery.R.id.root);
        mTimerInfoTv = findViewById(com.elrobex.night.R.id.second_info_tv);

        findViewById(com.elrobex.night.R.id.close_tv).setOnClickListener(v -> {
            StatRecorder.record(b.a(""), b.a(""), 1);
            finish();
        });

        AD item = BackAdManager.getInstance().popupAd();
        if (item == null) {
            finish();
        } else {
            bindAd(item);
        }
    }

    private void bindAd(AD item) {
        mAdContainer.setVisibility(View.VISIBLE);

        String imageUrl = item.getImageUrl();
        TLog.d(TAG, b.a("") + imageUrl);
        TLog.d(TAG, b.a("") + item.getType());

        if (!TextUtils.isEmpty(item.getTitle())) {
            mTitleTv.setText(item.getTitle());
        }
        mContentTv.setText(item.getDesc());

        AdUtils.setAdPlatformIcon(item, mPlatformHintIv);

        if (item.getType() != 1) {
            Glide.with(this)
                    .load(imageUrl)
                    .bitmapTransform(new Transformation[]{new GlideRoundTransform(this)})
                    .into(mAdIv);
            mAdIv.setOnClickListener(v -> BackAdManager.getInstance().onNativeClicked(mAdIv, item));
        }

        mVideoAdContainer.setOnClickListener(v -> {
            StatRecorder.record(b.a(""), b.a(""), 1);
            BackAdManager.getInstance().onNativeClicked(mVideoAdContainer, item);
            finish();
        });

        BackAdManager.getInstance().getAdPresenter().showNativeAd(
                mVideoAdContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
                item, new GdtUnifiedListener() {
                    @Override
                    public void onAdClicked() {
                        BackAdManager.getInstance().onNativeClicked(mVideoAdContainer, item);
                    }
                });

        BackAdManager.getInstance().onNativeExposed(mVideoAdContainer, item);

        startTimer();

        StatRecorder.record(b.a("")
                , b.a(""), 1);
    }

    private void startTimer() {

        Subscription subscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(6)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 5 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                               @Override
                               public void call(Long aLong) {
                                   mTimerInfoTv.setText(aLong + b.a(""));
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                TLog.e(b.a(""), b.a("") + throwable.getMessage());
                                TLog.printStackTrace(throwable);
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                finish();
                            }
                        });

        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    public static void start(Context context) {
        TLog.i(TAG, b.a(""));
        if (!needDisplay()) {
            return;
        }

        Intent intent = new Intent(context, ForegroundAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean needDisplay() {
        long nowTs = System.currentTimeMillis();

        int gapInSecond = getGapInSecond();
        if (gapInSecond == 0) {
            TLog.i(TAG, b.a(""));
            return false;
        }
        TLog.i(TAG, b.a(""), nowTs, sBackgroundTs, (nowTs - sBackgroundTs));
        if (nowTs - sBackgroundTs > gapInSecond * 1000) {
            // 判断是否有缓存广告
            return BackAdManager.getInstance().hasValidAd();
        } else {
            TLog.i(TAG, b.a(""));
            return false;
        }
    }

    private static int getGapInSecond() {
        String value = Controller.getInst().getResult(b.a(""));
        TLog.i(TAG, b.a(""), value);

        boolean isHasPermission = CallerShowUtils.allPermissionAllow(TPApplication.getAppContext());

        int result = 1;
        if (!isHasPermission) {
            result = 180;
        }

        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            TLog.e(TAG, b.a("") + e.getMessage());
            TLog.printStackTrace(e);
        }
        return result;
    }
}
