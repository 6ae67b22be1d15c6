package com.daltedex.ots.present.noncharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.advertisement.util.NetworkUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.fragment.BaseFragment;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.interfaces.IRwardAdListener;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.dialer.commercial.util.AdLimitControlUtil;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.ots.present.PresentUtil;
import com.daltedex.permission.utils.ScreenSizeUtil;
import com.elrobex.night.b;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FastOpenFragment extends BaseFragment {
    private static final String TAG = b.a("");
    private static final String FAST_OPEN_TYPE = b.a("");

    private CompositeSubscription mCompositeSubscriptions = new CompositeSubscription();

    private View mAdContainer;
    private FrameLayout mAdVideoView;
    private ImageView mIconView;
    private ImageView mImageView;
    private ImageView mImgLoading;
    private ImageView ivClose;

    //保证每次用户回到该页只刷新一次视频广告
    private boolean isRefreshStream = true;

    private CommercialAdPresenter streamPresenter;
    private CommercialAdPresenter rewardPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(com.daltedex.module_ots.R.layout.frag_fast_open, null);
        initView(mainView);
        initAD();
        showCountdown();
        return mainView;
    }

    private void initAD() {
        streamPresenter = new CommercialAdPresenter(getActivity(), AdsConstant.TYPE_FAST_OPEN_STREAM, new IAdView() {
            @Override
            public void renderAd(List<AD> result) {
                if (result != null && result.size() > 0) {
                    final AD ad = result.get(0);
                    if (ad.getType() != 1) {
                        //加载图片
                       UiThreadExecutor.execute(new Runnable() {
                           @Override
                           public void run() {
                               Glide.with(OtsEntry.getAppContext())
                                       .load(ad.getImageUrl())
                                       .priority(Priority.HIGH)
                                       .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext(), 3)})
                                       .into(mImageView);
                           }
                       });
                    }
                    String adBanner = AdsUtils.getAdIcon(mIconView, ad);
                    if (!TextUtils.isEmpty(adBanner)) {
                        Glide.with(OtsEntry.getAppContext())
                                .load(adBanner)
                                .into(mIconView);
                    }
                    mImgLoading.setVisibility(View.GONE);

                    mAdVideoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStreamClick(ad);
                        }
                    });

                    int width = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(40);
                    int height = width * 9 / 16;

                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                    streamPresenter.showNativeAd(mAdVideoView, layoutParams, ad, new GdtUnifiedListener() {
                        @Override
                        public void onAdClicked() {
                            onStreamClick(ad);
                        }
                    });
                    streamPresenter.onNativeExposed(mAdVideoView, ad);
                } else {
                    mAdContainer.setVisibility(View.INVISIBLE);
                }
            }
        }, 1);

        //激励视频广告
        rewardPresenter = new CommercialAdPresenter(getActivity(), AdsConstant.checkVideoChange(AdsConstant.TYPE_FAST_OPEN_REWARD),
                new IAdView() {
                    @Override
                    public void renderAd(final List<AD> result) {
                        if (result != null && result.size() > 0 && getActivity() != null && !getActivity().isFinishing()) {
                            final AD videoAD = result.get(0);
                            rewardPresenter.showRewardAd(getActivity(), videoAD, new IRwardAdListener() {
                                @Override
                                public void onAdShow() {
                                    TLog.i(b.a(""), b.a(""));
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                    TLog.i(b.a(""), b.a(""));
                                }

                                @Override
                                public void onAdClose() {
                                    if (getActivity() != null) {
                                        TLog.i(b.a(""), b.a("") + getActivity().isFinishing());
                                        if (!getActivity().isFinishing()) {
                                            // 记录关闭时间
                                            PrefUtil.setKey(b.a(""), System.currentTimeMillis());
                                            StatRecorder.record(b.a(""), b.a(""), FAST_OPEN_TYPE);
                                            // 关闭页面
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                public void onVideoComplete() {
                                    TLog.i(b.a(""), b.a(""));
                                }

                                @Override
                                public void onSkippedVideo() {
                                    TLog.i(b.a(""), b.a(""));
                                }

                                @Override
                                public void onVideoError() {
                                    TLog.i(b.a(""), b.a(""));
                                }
                            });
                        } else {
                            finish();
                            ToastUtil.showMessage(OtsEntry.getAppContext(), b.a(""));
                        }
                    }
                }, 1);
    }

    private void onStreamClick(AD ad) {
        if (streamPresenter != null && AdLimitControlUtil.canAdClickOverDuration(AdsConstant.TYPE_FAST_OPEN_STREAM, AdsUtils.getPlatform(ad))) {
            streamPresenter.onNativeClicked(mAdVideoView, ad);
            StatRecorder.record(b.a(""), b.a(""), FAST_OPEN_TYPE);
            // 用户点击后，下次回到该页时刷新信息流视频广告
            isRefreshStream = true;
        }
    }

    private void initView(View mainView) {
        TextView tvNoTip = (TextView) mainView.findViewById(com.daltedex.module_ots.R.id.tv_no_tip);
        tvNoTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRewardClick();
            }
        });

        TextView tvRewardTitle = (TextView) mainView.findViewById(com.daltedex.module_ots.R.id.tv_reward_title);
        tvRewardTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRewardClick();
            }
        });

        mAdVideoView = (FrameLayout) mainView.findViewById(com.daltedex.module_ots.R.id.video_ad);
        mImageView = (ImageView) mainView.findViewById(com.daltedex.module_ots.R.id.image_ad);
        mIconView = (ImageView) mainView.findViewById(com.daltedex.module_ots.R.id.ad_icon);

        mAdContainer = mainView.findViewById(com.daltedex.module_ots.R.id.ad_content);
        mImgLoading = (ImageView) mainView.findViewById(com.daltedex.module_ots.R.id.iv_img_loading);

        ivClose = (ImageView) mainView.findViewById(com.daltedex.module_ots.R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record(b.a(""), b.a(""), FAST_OPEN_TYPE);
                finish();
            }
        });

        if (getActivity() != null) {
            List<WakeupAppModel> wakeupAppList = WakeupAppUtil.getWakeupAppList(getActivity());
            if (wakeupAppList.size() > 0) {
                WakeupAppGridAdapter adapter = new WakeupAppGridAdapter(wakeupAppList, getActivity());
                adapter.setOnItemClickListener(new WakeupAppGridAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, WakeupAppModel item) {
                        StatRecorder.record(b.a(""), b.a(""), FAST_OPEN_TYPE);

                        if (getActivity() != null) {
                            if (item != null && !TextUtils.isEmpty(item.packageName)) {
                                try {
                                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(item.packageName);
                                    if (intent != null) {
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                GridView gridView = (GridView) mainView.findViewById(com.daltedex.module_ots.R.id.grid_view);
                gridView.setNumColumns(wakeupAppList.size());
                gridView.setAdapter(adapter);
            }
        }
    }

    private void onRewardClick() {
        StatRecorder.record(b.a(""), b.a(""), FAST_OPEN_TYPE);

        if (NetworkUtil.isNetworkAvailable()) {
            if (rewardPresenter != null) {
                rewardPresenter.fetchIfNeeded();
            }
        } else {
            finish();
            ToastUtil.showMessage(OtsEntry.getAppContext(), b.a(""));
        }
    }

    private void showCountdown() {
        Subscription s = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(PresentUtil.COUNTDOWN_TIME + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return PresentUtil.COUNTDOWN_TIME - aLong;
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
        mCompositeSubscriptions.add(s);
    }

    private void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroy();
    }


    private void destroy() {
        if (mCompositeSubscriptions != null) {
            mCompositeSubscriptions.clear();
        }

        if (streamPresenter != null) {
            streamPresenter.onDestroy();
            streamPresenter = null;
        }

        if (rewardPresenter != null) {
            rewardPresenter.onDestroy();
            rewardPresenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.i(b.a(""), b.a(""));
        if (isRefreshStream && streamPresenter != null) {
            streamPresenter.fetchIfNeeded();
            isRefreshStream = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TLog.i(b.a(""), b.a("") + isVisibleToUser);
    }
}
