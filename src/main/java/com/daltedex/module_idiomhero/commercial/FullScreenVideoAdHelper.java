package com.daltedex.module_idiomhero.commercial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.daltedex.ads.naga.InterstitialAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_idiomhero.crosswords.dialog.AdLoadingDialog;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.elrobex.night.b;

import java.util.List;

public class FullScreenVideoAdHelper implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, IAdView {
    private static final String TAG = b.a("");

    private AD mFullScreenVideoAd;
    private IVideoRewardCallback callback;
    private Context mContext;
    private AdLoadingDialog loadingDialog;

    private CommercialAdPresenter mAdPresenter;
    private View mCurrentView;
    private List mPayloads = null;

    public FullScreenVideoAdHelper(Context context, int tu) {
        mContext = context;
        mAdPresenter = new CommercialAdPresenter(context, tu, this, 1);
    }

    private void fetchVideoAd() {
        TLog.i(TAG, b.a(""));
        mAdPresenter.fetchIfNeeded();
    }

    @Override
    public void renderAd(List<AD> list) {
        TLog.i(TAG, b.a("") + list);
        // 全屏视频广告或插屏广告均可展示
        for (AD ad : list) {
            TLog.i(TAG, b.a("") + ad.getRaw());
            if (ad.getRaw() instanceof TTFullScreenVideoAd || ad.getRaw() instanceof InterstitialAd) {
                mFullScreenVideoAd = ad;
                break;
            }
        }
        showAd();
    }

    public void setCallback(IVideoRewardCallback callback) {
        this.callback = callback;
    }

    public void startShowAD(View view, List payload) {
        TLog.i(TAG, b.a("") + view);
        if (!NetworkUtil.isConnected(mContext)) {
            String hint = mContext.getString(R.string.no_internet_hint);
            Toast.makeText(view.getContext(), hint, Toast.LENGTH_SHORT).show();
        } else {
            mFullScreenVideoAd = null;
            mCurrentView = view;
            if (payload != null) {
                mPayloads = payload;
            }
            loadingDialog = new AdLoadingDialog();
            loadingDialog.setDialogTouchUnCancelable();
            loadingDialog.show(mContext);
            fetchVideoAd();
        }
    }

    private void showAd() {
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.getRaw() instanceof TTFullScreenVideoAd) {
            TLog.i(TAG, b.a(""));
            final TTFullScreenVideoAd ttFullScreenVideoAd = (TTFullScreenVideoAd) mFullScreenVideoAd.getRaw();
            ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
            ttFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext);
        } else {
            if (mFullScreenVideoAd == null || !(mFullScreenVideoAd.getRaw() instanceof InterstitialAd)) {
                TLog.i(TAG, b.a(""));
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (callback != null) {
                    callback.onVideoFailed(mCurrentView, mPayloads);
                    mCurrentView = null;
                    onDestroy();
                }
            } else {
                TLog.i(TAG, b.a(""));
                InterstitialAd interstitialAd = ((InterstitialAd) mFullScreenVideoAd.getRaw());
                interstitialAd.setAdListener(new InterstitialAd.AdListener() {
                    @Override
                    public void onAdExposed() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        mAdPresenter.onNativeExposed(null, mFullScreenVideoAd);
                    }

                    @Override
                    public void onAdClicked() {
                        mAdPresenter.onNativeClicked(null, mFullScreenVideoAd);
                    }

                    @Override
                    public void onAdDismiss() {
                        mFullScreenVideoAd = null;
                        if (callback != null) {
                            callback.onVideoClosed(mCurrentView, mPayloads);
                            mCurrentView = null;
                            onDestroy();
                        }
                    }
                });
                interstitialAd.show((Activity) mContext);
            }
        }
    }

    public void onDestroy() {
        mFullScreenVideoAd = null;
        if (mAdPresenter != null) {
            mAdPresenter.onDestroy();
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        callback = null;
    }

    @Override
    public void onAdShow() {
        TLog.i(TAG, b.a(""));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mAdPresenter.onNativeExposed(null, mFullScreenVideoAd);
    }

    @Override
    public void onAdClose() {
        TLog.i(TAG, b.a(""));
        mFullScreenVideoAd = null;
        if (callback != null) {
            callback.onVideoClosed(mCurrentView, mPayloads);
            onDestroy();
            mCurrentView = null;
        }
    }

    @Override
    public void onAdVideoBarClick() {
        TLog.i(TAG, b.a(""));
        mAdPresenter.onNativeClicked(null, mFullScreenVideoAd);
    }

    @Override
    public void onVideoComplete() {
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onSkippedVideo() {
        TLog.i(TAG, b.a(""));
    }

}
