package com.daltedex.lottery.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.daltedex.lottery.view.GlideRoundTransform;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.lottery.R;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.CollectionUtils;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.List;

public class RandomRewardResultDialog extends CustomDialog implements View.OnClickListener {

    public static final String TAG = "RandomRewardResultDialog";

    private Context mContext;
    private FrameLayout mAdClickWrapper;
    private ImageView mAdIv;
    private ViewGroup mAdContainer;
    private ImageView mAdLogo;
    private int mEventSource;
    private CommercialAdPresenter mCommercialAdPresenter;

    public RandomRewardResultDialog(Context context, boolean isUse, String coins, int eventSource) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_random_reward_result, null), 360);
        mContext = context;
        mEventSource = eventSource;
        setCancelable(false);

        TextView tvCoins = (TextView) findViewById(R.id.tv_coins);
        if (!TextUtils.isEmpty(coins)) {
            try {
                int coinsInt = Integer.parseInt(coins);
                tvCoins.setText(String.valueOf(isUse ? coinsInt : coinsInt / 2));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        findViewById(R.id.tv_close).setOnClickListener(this);

        // Ad view
        mAdClickWrapper = (FrameLayout) findViewById(R.id.fl_click_wrapper);
        mAdIv = (ImageView) findViewById(R.id.ad_content_iv);
        mAdContainer = (ViewGroup) findViewById(R.id.ad_container);
        mAdLogo = (ImageView) findViewById(R.id.ad_logo);

        if (AdUtils.isAdOpen()) {
            mCommercialAdPresenter = new CommercialAdPresenter(getContext(), mContext.getResources().getInteger(R.integer.tu_random_result), new IAdView() {
                @Override
                public void renderAd(List<AD> list) {
                    if (CollectionUtils.isEmpty(list)) {
                        TLog.i(TAG, b.a(""));
                        return;
                    }
                    TLog.d(TAG, b.a("") + list.size());
                    mAdContainer.setVisibility(View.VISIBLE);

                    final AD ad = list.get(0);
                    String imageUrl = ad.getImageUrl();
                    TLog.d(TAG, b.a("") + imageUrl);
                    Glide.with(getContext()).load(imageUrl).bitmapTransform(new Transformation[]{new GlideRoundTransform(getContext())}).into(mAdIv);

                    mAdClickWrapper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommercialAdPresenter.onNativeClicked(mAdIv, ad);
                        }
                    });

                    String adLogoUrl = AdsUtils.getAdIcon(mAdLogo, ad);
                    if (!TextUtils.isEmpty(adLogoUrl)) {
                        Glide.with(mContext).load(adLogoUrl).into(mAdLogo);
                    }

                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mCommercialAdPresenter.showNativeAd(mAdClickWrapper, lp, ad, new GdtUnifiedListener() {
                        @Override
                        public void onAdClicked() {
                            mCommercialAdPresenter.onNativeClicked(mAdIv, ad);
                        }
                    });
                    mCommercialAdPresenter.onNativeExposed(mAdClickWrapper, ad);
                }
            }, 1);
            mCommercialAdPresenter.fetchIfNeeded();
            TLog.d(TAG, b.a(""));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(b.a(""), mEventSource);
            map.put(b.a(""), 72002);
            LotteryStatRecorder.recordEvent(b.a(""), b.a(""), map);
            dismiss();
        }

    }
}
