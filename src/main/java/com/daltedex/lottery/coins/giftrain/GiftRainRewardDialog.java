package com.daltedex.lottery.coins.giftrain;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.lottery.R;
import com.daltedex.lottery.ad.AdUtils;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.lottery.dialog.CustomDialog;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.CollectionUtils;
import com.daltedex.lottery.view.GlideRoundTransform;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftRainRewardDialog extends CustomDialog {
    private String TAG = getClass().getSimpleName();

    private ViewGroup mAdContainer;
    private ImageView mAdContent;
    private ImageView mAdPlatform;
    private VideoEventsCallback mCallback;
    private VideoAdAdapter videoAdAdapter;
    private CommercialAdPresenter mAdPresenter;
    private ViewGroup gdtAdContainer;
    private int mEventSource;
    private ViewGroup mVideoAdContainer;
    private Context context;

    public GiftRainRewardDialog(final Context context, final int packet, int eventSource, final View.OnClickListener clickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_gift_rain_reward_opt, null), 280);
        this.context = context;
        setCancelable(false);
        mEventSource = eventSource;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onClick(null);
                }
            }
        });
        ((TextView) findViewById(R.id.text_cash_amount)).setText(b.a("") + packet);
        ((ImageView) findViewById(R.id.img_btn_close)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        Map<String, Object> param = new HashMap<>();
                        param.put(b.a(""), mEventSource);
                        param.put(b.a(""), 72003);
                        LotteryStatRecorder.recordEvent(b.a(""), b.a(""), param);
                    }
                }
        );



        mAdContainer = (ViewGroup) findViewById(R.id.ad_container);
        gdtAdContainer = (ViewGroup) findViewById(R.id.gdt_ad_container);
        mAdContent = (ImageView) findViewById(R.id.ad_content_iv);
        mAdPlatform = (ImageView) findViewById(R.id.iv_ad_platform);

        mVideoAdContainer = (ViewGroup) findViewById(R.id.video_ad_container);

        LinearLayout btnRewardAd = (LinearLayout) findViewById(R.id.btn_reward_ad);
        btnRewardAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(packet==0){
                    dismiss();
                    Toast.makeText(getContext(), b.a(""), Toast.LENGTH_SHORT).show();
                }else{
                    goVideoAd();
                }

                Map<String, Object> param = new HashMap<>();
                param.put(b.a(""), mEventSource);
                param.put(b.a(""), 72003);
                LotteryStatRecorder.recordEvent(b.a(""), b.a(""), param);
            }
        });

        mAdPresenter = new CommercialAdPresenter(getContext(), context.getResources().getInteger(R.integer.tu_giftrain_info), new IAdView() {
            @Override
            public void renderAd(List<AD> list) {
                if (CollectionUtils.isEmpty(list)) {
                    TLog.i(getClass().getSimpleName(), b.a(""));
                    mAdContainer.setVisibility(View.GONE);
                    gdtAdContainer.setVisibility(View.GONE);
                } else {
                    TLog.d(getClass().getSimpleName(), b.a("") + list.size());
                    mAdContainer.setVisibility(View.VISIBLE);
                    gdtAdContainer.setVisibility(View.VISIBLE);
                    final AD ad = list.get(0);
                    String adImageUrl = ad.getImageUrl();
                    TLog.d(getClass().getSimpleName(), b.a("") + adImageUrl);

                    Activity activity = (Activity) context;
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }

                    gdtAdContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdPresenter.onNativeClicked(v, ad);
                            dismiss();
                        }
                    });
                    mAdPresenter.onNativeExposed(mAdContent, ad);
                    AdUtils.setAdPlatformIcon(ad, mAdPlatform);

                    Object raw = ad.getRaw();
                    if(raw instanceof TTFeedAd && ad.getType()==1){
                        TLog.i(TAG, b.a(""));
                        mAdContent.setVisibility(View.GONE);
                        gdtAdContainer.setVisibility(View.GONE);
                        View adView = ((TTFeedAd) raw).getAdView();
                        mVideoAdContainer.removeAllViews();
                        mVideoAdContainer.setVisibility(View.VISIBLE);
                        mVideoAdContainer.addView(adView);
                        TLog.i(TAG, b.a(""));
                    }else{
                        TLog.i(TAG, b.a(""));
                        mAdContent.setVisibility(View.VISIBLE);
                        gdtAdContainer.setVisibility(View.VISIBLE);
                        mVideoAdContainer.setVisibility(View.GONE);

                        Glide.with(getContext())
                                    .load(adImageUrl)
                                    .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String s, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            return false;
                                        }
                                    }).bitmapTransform(new Transformation[]{new GlideRoundTransform(getContext())}).into(mAdContent);

                            int width = DimentionUtil.dp2px(274);
                            int height = DimentionUtil.dp2px(152);

                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                            mAdPresenter.showNativeAd(gdtAdContainer, params, ad, new GdtUnifiedListener() {
                                @Override
                                public void onAdClicked() {
                                    mAdPresenter.onNativeClicked(mAdContent, ad);
                                }
                            });
                    }
                }
            }
        }, 1).setSerialRequestModel();
        if (com.daltedex.dialer.commercial.adbase.util.AdUtils.isAdOpen()) {
            mAdPresenter.fetchIfNeeded();
        }

    }

    public void setListener(VideoEventsCallback listener) {
        mCallback = listener;
    }

    private void goVideoAd(){
        videoAdAdapter = new VideoAdAdapter((Activity)context, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mCallback != null) {
                    mCallback.onFinish();
                }

            }
        },context.getResources().getInteger(R.integer.tu_giftrain_reward));

        videoAdAdapter.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                videoAdAdapter.show();
            }

            @Override
            public void onRequestError() {
                Toast.makeText(getContext(), b.a(""), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        super.show();
        Map<String, Object> param = new HashMap<>();
        param.put(b.a(""), mEventSource);
        param.put(b.a(""), 72003);
        LotteryStatRecorder.recordEvent(b.a(""), b.a(""), param);
    }
}
