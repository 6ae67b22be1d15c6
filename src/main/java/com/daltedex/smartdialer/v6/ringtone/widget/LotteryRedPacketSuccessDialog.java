package com.daltedex.smartdialer.v6.ringtone.widget;

import com.daltedex.lottery.dialog.CustomDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.daltedex.smartdialer.v6.ringtone.util.ContextUtil;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 彩铃幸运红包
 */

public class LotteryRedPacketSuccessDialog extends CustomDialog implements View.OnClickListener {
    public static final String addChance = b.a("");
    private ImageView ivOpen;
    private ImageView ivClose;
    private Context mContext;
    private String fromType;
    private CommercialAdPresenter streamPresenter;
    FrameLayout mAdView;

    public static LotteryRedPacketSuccessDialog newInstance(Context context) {
        return new LotteryRedPacketSuccessDialog(context);
    }

    public LotteryRedPacketSuccessDialog(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_success, null), 360);
        StatRecorder.record(b.a(""), b.a(""), 1);
        setCanceledOnTouchOutside(false);
        mContext = context;
        ivOpen = (ImageView) findViewById(R.id.iv_open);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivOpen.setOnClickListener(this);
        ivClose.setOnClickListener(this);


        final ImageView adImage = (ImageView) findViewById(com.daltedex.lottery.R.id.ad_image);
        final FrameLayout adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        mAdView = (FrameLayout) findViewById(R.id.ad_view);
        final ImageView mAdLottie = (ImageView) findViewById(R.id.ad_lottie);

        streamPresenter = new CommercialAdPresenter(mContext, ADConstant.AD_LOTTERY_RED_PACKET_SUCCESS_TU, new IAdView() {
            @Override
            public void renderAd(List<AD> adList) {
                if (!ContextUtil.activityIsAlive(mContext)) {
                    return;
                }
                if (adList != null && adList.size() > 0) {
                    final AD ad = adList.get(0);
                    adViewContainer.setVisibility(View.VISIBLE);
                    if (ad.isExpress()) {
                        mAdLottie.setVisibility(View.GONE);
                    } else {
                        mAdLottie.setVisibility(View.VISIBLE);
                        Glide.with(BaseUtil.getAppContext()).load(R.drawable.guanggaoshanshuo).into(mAdLottie);
                    }
                    if (ad.getType() != 1) {
                        UiThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(mContext).load(ad.getImageUrl()).priority(Priority.HIGH).transform(new GlideRoundTransform(mContext, 8)
                                ).into(adImage);
                            }
                        });
                    } else {
                        adImage.setImageDrawable(null);
                    }

                    mAdView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (streamPresenter != null) {
                                streamPresenter.onNativeClicked(mAdView, ad);
                            }
                        }
                    });
                    int width = DimentionUtil.dp2px(325);
                    int height = width * 9 / 16;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                    streamPresenter.showNativeAd(mAdView, params, ad, new GdtUnifiedListener() {

                        @Override
                        public void onAdClicked() {
                            if (streamPresenter != null) {
                                streamPresenter.onNativeClicked(mAdView, ad);
                            }
                        }
                    });
                    streamPresenter.onNativeExposed(mAdView, ad);
                }
            }
        }, 1);
        ivOpen.setImageResource(R.drawable.ic_go_dismiss);
    }


    @Override
    public void show() {
        super.show();

        Map<String, Object> map = new HashMap<>();
        map.put(b.a(""), 6007);
        LotteryStatRecorder.recordEvent(b.a(""), map);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int chance = PrefUtil.getKeyInt(addChance, 0);
        chance = chance + 1;
        PrefUtil.setKey(addChance, chance);
        if (v == ivOpen) {
            LotteryActivity.start(6007, getContext());
            Map<String, Object> map = new HashMap<>();
            map.put(b.a(""), 6007);
            LotteryStatRecorder.recordEvent(b.a(""), map);
            dismiss();
        } else if (v == ivClose) {
            dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put(b.a(""), 6007);
            map.put(b.a(""), b.a(""));
            LotteryStatRecorder.recordEvent(b.a(""), map);
        }
    }
}
