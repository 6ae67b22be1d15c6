package com.daltedex.smartdialer.v6.ringtone.widget;

import com.daltedex.lottery.dialog.CustomDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.List;

public class ExitAppDialog extends CustomDialog {
    private String TAG = getClass().getSimpleName();

    private ViewGroup mAdContainer;
    private ImageView mAdContent;
    private ImageView mAdPlatform;

    private ViewGroup mVideoAdContainer;
    private CommercialAdPresenter mAdPresenter;

    public ExitAppDialog(@NonNull Context context, View.OnClickListener exitListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_exit_app, null), 280);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StatRecorder.record(b.a(""), 1);
            }
        });
        final ImageView closeItv = (ImageView) findViewById(R.id.iv_close);
        closeItv.setVisibility(View.INVISIBLE);
        closeItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatRecorder.record(b.a(""), 1);
                if (exitListener != null) {
                    exitListener.onClick(view);
                }
                dismiss();
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mAdContainer = (ViewGroup) findViewById(R.id.ad_container);
        mAdContent = (ImageView) findViewById(R.id.ad_content_iv);
        mAdPlatform = (ImageView) findViewById(R.id.iv_ad_platform);
        mVideoAdContainer = (ViewGroup) findViewById(R.id.video_ad_container);
        if (AdUtils.isAdOpen()) {
            mAdPresenter = new CommercialAdPresenter(getContext(),
                    ADConstant.TU_DIALOG_WHEN_EXIT_APP, new IAdView() {
                @Override
                public void renderAd(List<AD> ads) {

                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    closeItv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeItv.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                    Activity activity = (Activity) context;
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    final AD ad = ads.get(0);
                    mAdContainer.setVisibility(View.VISIBLE);
                    String url = ad.getImageUrl();
                    TLog.d(TAG, b.a("") + url);
                    TLog.d(TAG, b.a("") + ad.getType());
                    com.daltedex.lottery.ad.AdUtils.setAdPlatformIcon(ad, mAdPlatform);
                    if (ad.getType() != 1) {
                        Glide.with(getContext()).load(url)
                                .transform(new GlideRoundTransform(getContext()))
                                .into(mAdContent);
                        mAdContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAdPresenter.onNativeClicked(v, ad);
                                ExitAppDialog.this.dismiss();
                            }
                        });
                    }
                    mVideoAdContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAdPresenter.onNativeClicked(mVideoAdContainer, ad);
                            ExitAppDialog.this.dismiss();
                        }
                    });
                    mAdPresenter.showNativeAd(mVideoAdContainer, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT), ad, new GdtUnifiedListener() {
                        @Override
                        public void onAdClicked() {
                            mAdPresenter.onNativeClicked(mVideoAdContainer, ad);
                            ExitAppDialog.this.dismiss();
                        }
                    });
                    mAdPresenter.onNativeExposed(mVideoAdContainer, ad);
                }
            }, 1).setConcurrentRequest();
            mAdPresenter.fetchIfNeeded();
        }
    }

    @Override
    public void show() {
        super.show();
        StatRecorder.record(b.a(""), 1);
    }
}
