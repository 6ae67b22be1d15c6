package com.daltedex.ots.present.noncharge;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.base.tplog.TLog;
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
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.ots.present.PresentUtil;
import com.daltedex.permission.utils.ScreenSizeUtil;
import com.elrobex.night.b;

import java.text.DecimalFormat;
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

public class CleanCacheFragment extends BaseFragment
{
    private static final String CLEAN_CACHE_TYPE = b.a("");

    private ImageView mImageView;
    private ImageView mIconView;
    private TextView mAdTitleView;
    private RelativeLayout mAdContainer;
    private FrameLayout mAdClickView;
    private ImageView mImgLoading;
    private ImageView ivClose;
    private TextView tvCleanSuccess;
    private LinearLayout llClean;
    private CommercialAdPresenter streamPresenter;
    private CommercialAdPresenter rewardPresenter;

    private CompositeSubscription mCompositeSubscriptions = new CompositeSubscription();

    private boolean isRefreshStream = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_clean_cache, null);
        initView(view);
        initAD();
        showCountdown();
        return view;
    }

    private void initAD()
    {
        streamPresenter = new CommercialAdPresenter(getActivity(), AdsConstant.TYPE_CLEAN_CACHE_STREAM, new IAdView()
        {
            @Override
            public void renderAd(final List<AD> list)
            {
                if (list == null || list.size() <= 0)
                {
                    mAdContainer.setVisibility(View.INVISIBLE);
                } else
                {
                    final AD ad = list.get(0);

                    if (ad.getType() != 1)
                    {
                        UiThreadExecutor.execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Glide.with(OtsEntry.getAppContext()).load(ad.getImageUrl()).priority(Priority.HIGH).transform(new GlideRoundTransform(CleanCacheFragment.this.getContext(), 3)).into(mImageView);
                            }
                        });
                    }
                    String icon = AdsUtils.getAdIcon(mIconView, ad);
                    if (!TextUtils.isEmpty(icon))
                    {
                        Glide.with(OtsEntry.getAppContext()).load(icon).into(mIconView);
                    }

                    String adContent = ad.getDesc();
                    adContent = TextUtils.isEmpty(adContent) ? ad.getTitle() : adContent;

                    mImgLoading.setVisibility(View.GONE);
                    mAdTitleView.setText(adContent);

                    mAdClickView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            onStreamClick(ad);
                        }
                    });

                    int defaultWidth = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(40);
                    int defaultHeight = defaultWidth * 9 / 16;                                // default image ad height
                    int imageHeight = defaultHeight;
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(defaultWidth, imageHeight);
                    param.bottomMargin = DimentionUtil.dp2px(54);

                    streamPresenter.showNativeAd(mAdClickView, param, ad, new GdtUnifiedListener()
                    {
                        @Override
                        public void onAdClicked()
                        {
                            onStreamClick(ad);
                        }
                    });
                    streamPresenter.onNativeExposed(mAdClickView, ad);
                }
            }
        }, 1);

        rewardPresenter = new CommercialAdPresenter(getActivity(), AdsConstant.checkVideoChange(AdsConstant.TYPE_CLEAN_CACHE_REWARD), new IAdView()
        {
            @Override
            public void renderAd(List<AD> list)
            {
                if (list != null && list.size() > 0 && getActivity() != null && !getActivity().isFinishing())
                {
                    AD ad = list.get(0);
                    rewardPresenter.showRewardAd(getActivity(), ad, new IRwardAdListener()
                    {
                        @Override
                        public void onAdShow()
                        {
                            TLog.i(b.a(""), b.a(""));

                        }

                        @Override
                        public void onAdVideoBarClick()
                        {
                            TLog.i(b.a(""), b.a(""));

                        }

                        @Override
                        public void onAdClose()
                        {
                            if (getActivity() != null)
                            {
                                TLog.i(b.a(""), b.a("") + getActivity().isFinishing());
                                if (!getActivity().isFinishing())
                                {
                                    PrefUtil.setKey(b.a(""), System.currentTimeMillis());
                                    StatRecorder.record(b.a(""), b.a(""), b.a(""));
                                    llClean.setVisibility(View.GONE);
                                    tvCleanSuccess.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onVideoComplete()
                        {
                            TLog.i(b.a(""), b.a(""));
                        }

                        @Override
                        public void onSkippedVideo()
                        {
                            TLog.i(b.a(""), b.a(""));
                        }

                        @Override
                        public void onVideoError()
                        {
                            TLog.i(b.a(""), b.a(""));
                        }
                    });
                } else
                {
                    if (getActivity() != null)
                        getActivity().finish();
                    ToastUtil.showMessage(OtsEntry.getAppContext(), b.a(""));
                }
            }
        }, 1);
    }

    private void onStreamClick(AD ad)
    {
        if (streamPresenter != null && AdLimitControlUtil.canAdClickOverDuration(AdsConstant.TYPE_CLEAN_CACHE_STREAM, AdsUtils.getPlatform(ad)))
        {
            streamPresenter.onNativeClicked(mImageView, ad);
            StatRecorder.record(b.a(""), b.a(""), CLEAN_CACHE_TYPE);
            isRefreshStream = true;
        }
    }


    private void initView(View view)
    {
        String value = getCacheStr();
        String titleText = b.a("") + value + b.a("");
        TextView tvCleanText = (TextView) view.findViewById(R.id.tv_clean_text);
        tvCleanText.setText(Html.fromHtml(titleText));
        llClean = (LinearLayout) view.findViewById(R.id.ll_clean);
        tvCleanSuccess = (TextView) view.findViewById(R.id.tv_clean_success);
        String cleanSuccess = b.a("") + value + b.a("");
        tvCleanSuccess.setText(Html.fromHtml(cleanSuccess));


        mAdTitleView = (TextView) view.findViewById(R.id.ad_title);
        mImageView = (ImageView) view.findViewById(R.id.image_ad);
        mIconView = (ImageView) view.findViewById(R.id.ad_icon);
        mAdContainer = (RelativeLayout) view.findViewById(R.id.ad_content);
        mAdClickView = (FrameLayout) view.findViewById(R.id.ad_click);
        mImgLoading = (ImageView) view.findViewById(R.id.iv_img_loading);

        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
        view.findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDialog();
            }
        });
    }

    private void showCountdown()
    {
        Subscription subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(PresentUtil.COUNTDOWN_TIME + 1)
                .map(new Func1<Long, Long>()
                {
                    @Override
                    public Long call(Long aLong)
                    {
                        return PresentUtil.COUNTDOWN_TIME - aLong;
                    }
                })
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {

                    }
                })
                .subscribe(new Observer<Long>()
                {
                    @Override
                    public void onCompleted()
                    {
                        mCompositeSubscriptions.clear();
                        ivClose.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong)
                    {
                    }
                });
        mCompositeSubscriptions.add(subscription);
    }

    private String getCacheStr()
    {
        String value;
        final String fileKey = b.a("");
        int size = PrefUtil.getKeyInt(fileKey, 321);
        if (size < 1024)
        {
            value = size + b.a("");
        } else
        {
            float g = size / 1024f;
            DecimalFormat decimalFormat = new DecimalFormat(b.a(""));
            String s = decimalFormat.format(g);
            value = s + b.a("");
        }
        return value;
    }


    private void showDialog()
    {
        StatRecorder.record(b.a(""), b.a(""), CLEAN_CACHE_TYPE);
        try
        {
            CleanDialogFragment dialogFragment = new CleanDialogFragment();
            dialogFragment.setOnCleanDialogListener(new CleanDialogFragment.OnCleanDialogListener()
            {

                @Override
                public void onClickReward()
                {
                    StatRecorder.record(b.a(""), b.a(""), b.a(""));
                    if (rewardPresenter != null)
                    {
                        rewardPresenter.fetchIfNeeded();
                    }
                }

                @Override
                public void onClickCancel()
                {
                    StatRecorder.record(b.a(""), b.a(""), b.a(""));
                }
            });
            if (getFragmentManager() != null)
                getFragmentManager().beginTransaction().add(dialogFragment, CleanDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        destroy();
    }

    private void destroy()
    {
        if (mCompositeSubscriptions != null)
        {
            mCompositeSubscriptions.clear();
        }
        if (streamPresenter != null)
        {
            streamPresenter.onDestroy();
            streamPresenter = null;
        }
        if (rewardPresenter != null)
        {
            rewardPresenter.onDestroy();
            rewardPresenter = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        TLog.i(b.a(""), b.a(""));
        if (isRefreshStream && streamPresenter != null)
        {
            streamPresenter.fetchIfNeeded();
            isRefreshStream = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        TLog.i(b.a(""), b.a("") + isVisibleToUser);
    }
}
