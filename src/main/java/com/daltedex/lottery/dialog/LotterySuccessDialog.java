package com.daltedex.lottery.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.R;
import com.daltedex.lottery.ad.AdUtils;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.lottery.manager.LotteryChanceManager;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.CollectionUtils;
import com.daltedex.lottery.utils.ProgressConfig;
import com.daltedex.lottery.view.GlideRoundTransform;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

public class LotterySuccessDialog extends CustomDialog {
    private String TAG = getClass().getSimpleName();
    private ViewGroup mVideoAdContainer;
    FrameLayout mAdClickWrapper;
    private ImageView mAdPlatform;
    private ImageView mAdContent;
    private ViewGroup mAdContainer;
    private Context context;
    private int mLotteryChance;
    private CommercialAdPresenter mCommercialAdPresenter;
    private IRunLottery iRunLottery;


    public LotterySuccessDialog(Context context, String todayLotteryMessage, LotteryInfoBean.AwardInfo info, View.OnClickListener clickListener, IRunLottery runLottery, ArrayList<LotteryInfoBean.PrizeInfo> prizeList) {
        super(context, LayoutInflater.from(context).inflate(R.layout.lottery_frag_reward_dialog_v2, null), 360);
        iRunLottery = runLottery;
        this.context = context;
        setCancelable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onClick(null);
                }
            }
        });

        if (null != info && !TextUtils.isEmpty(info.getAward_name())) {
            ((TextView) findViewById(R.id.tv_title)).setText(info.getAward_name());
        }

        if (!TextUtils.isEmpty(todayLotteryMessage)) {
            ((TextView) findViewById(R.id.tv_content)).setText(todayLotteryMessage);
        }

        final ImageView closeItv = (ImageView) findViewById(R.id.iv_close);
        closeItv.setVisibility(View.INVISIBLE);
        closeItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record(b.a(""), b.a(""), 1);
                dismiss();
            }
        });

        ImageView rewardIv = (ImageView) findViewById(R.id.iv_reward);
        if (null != info && !TextUtils.isEmpty(info.getImg())) {
            Glide.with(rewardIv.getContext()).load(info.getImg()).into(rewardIv);
        }

        new ProgressConfig(this, context).setInfo(info).updateProgress(prizeList);

        mLotteryChance = LotteryChanceManager.getInst().getLotteryChance();

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryStatRecorder.record(b.a(""), 1);
                LotteryStatRecorder.record(b.a(""), 1);
                dismiss();
            }
        });
        mAdContainer = (ViewGroup) findViewById(R.id.ad_container);
        mAdContent = (ImageView) findViewById(R.id.ad_content_iv);
        mAdPlatform = (ImageView) findViewById(R.id.iv_ad_platform);
        mVideoAdContainer = (ViewGroup) findViewById(R.id.video_ad_container);
        mAdClickWrapper = (FrameLayout) findViewById(R.id.fl_click_wrapper);
        closeItv.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeItv.setVisibility(View.VISIBLE);
            }
        }, 2000);

        mCommercialAdPresenter = new CommercialAdPresenter(getContext(), LotteryEntry.getTuDrawResult(), new IAdView() {
            @Override
            public void renderAd(List<AD> ad) {
                if (CollectionUtils.isEmpty(ad)) {
                    TLog.i(getClass().getSimpleName(), b.a(""));
                    mAdContainer.setVisibility(View.GONE);
                } else {
                    TLog.d(getClass().getSimpleName(), b.a("") + ad.size());
                    mAdContainer.setVisibility(View.VISIBLE);
                    final AD item = ad.get(0);
                    String iconImageUrl = item.getImageUrl();
                    TLog.d(getClass().getSimpleName(), b.a("") + iconImageUrl);
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
                    mAdClickWrapper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommercialAdPresenter.onNativeClicked(v, item);
                        }
                    });

                    AdUtils.setAdPlatformIcon(item, mAdPlatform);

                    Object rawObj = item.getRaw();
                    if (rawObj instanceof TTFeedAd && item.getType() == 1) {
                        TLog.i(TAG, b.a(""));
                        mAdContent.setVisibility(View.GONE);
                        mAdClickWrapper.setVisibility(View.GONE);
                        View toutiaoVideoFeedAdView = ((TTFeedAd) rawObj).getAdView();
                        mVideoAdContainer.removeAllViews();
                        mVideoAdContainer.setVisibility(View.VISIBLE);
                        mVideoAdContainer.addView(toutiaoVideoFeedAdView);
                        TLog.i(TAG, b.a(""));
                    } else {
                        TLog.i(TAG, b.a(""));
                        mAdContent.setVisibility(View.VISIBLE);
                        mAdClickWrapper.setVisibility(View.VISIBLE);
                        mVideoAdContainer.setVisibility(View.GONE);
                        Glide.with(getContext()).load(iconImageUrl).listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        }).transform(new GlideRoundTransform(getContext())).into(mAdContent);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        mCommercialAdPresenter.showNativeAd(mAdClickWrapper, params, item, new GdtUnifiedListener() {
                            @Override
                            public void onAdClicked() {
                                mCommercialAdPresenter.onNativeClicked(mAdContent, item);
                            }
                        });
                    }

                    mCommercialAdPresenter.onNativeExposed(mAdContent, item);
                }
            }
        }, 1).setSerialRequestModel();
        if (com.daltedex.dialer.commercial.adbase.util.AdUtils.isAdOpen()) {
            mCommercialAdPresenter.fetchIfNeeded();
        }

        LotteryStatRecorder.record(b.a(""), 1);

    }

    private void goVideoAd() {
        final VideoAdAdapter videoAdAdapter = new VideoAdAdapter((Activity) context, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                LotterySuccessDialog.this.dismiss();
            }
        }, 401005);

        videoAdAdapter.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                videoAdAdapter.show();
            }

            @Override
            public void onRequestError() {

            }
        });
    }

    public interface IRunLottery {
        void runLottery();
    }
}
