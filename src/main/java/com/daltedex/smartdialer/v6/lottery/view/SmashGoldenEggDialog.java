package com.daltedex.smartdialer.v6.lottery.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.smartdialer.utils.LottieAnimUtils;
import com.daltedex.smartdialer.v6.manager.SmashGoldenEggManager;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.lottery.dialog.CustomDialog;
import com.elrobex.night.R;
import com.elrobex.night.StringDecoder;

/**
 * 砸金蛋弹窗
 */
public class SmashGoldenEggDialog extends CustomDialog implements View.OnClickListener {

    private final Context mContext;
    private View.OnClickListener mCallback;
    private static int mDialogType;

    public SmashGoldenEggDialog(Context context, View.OnClickListener callback) {
        super(context, LayoutInflater.from(context).inflate(getLayoutRes(), null), 360);
        mContext = context;
        this.mCallback = callback;
        setCancelable(false);

        findViewById(R.id.iv_egg1).setOnClickListener(this);
        findViewById(R.id.iv_egg2).setOnClickListener(this);
        findViewById(R.id.iv_egg3).setOnClickListener(this);
        findViewById(R.id.btn_smash).setOnClickListener(this);
        final TextView tvGiveUp = (TextView) findViewById(R.id.tv_give_up);
        tvGiveUp.setOnClickListener(this);
        tvGiveUp.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvGiveUp.setVisibility(View.VISIBLE);
            }
        }, 3000);
        LottieAnimUtils.startLottieAnim((LottieAnimationView) findViewById(R.id.lottie_hammer), StringDecoder.decode(""), true);
    }

    private void goVideoAd() {
        final VideoAdAdapter videoAd = new VideoAdAdapter(((Activity) mContext), new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mCallback != null) {
                    mCallback.onClick(null);
                }
                dismiss();
            }
        }, AdsConstant.checkVideoChange(ADConstant.TU_SMASH_GOLDEN_EGG));

        videoAd.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                videoAd.show();
            }

            @Override
            public void onRequestError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_egg1:
            case R.id.iv_egg2:
            case R.id.iv_egg3:
            case R.id.btn_smash:
                goVideoAd();

                if (mCallback != null) {
                    mCallback.onClick(v);
                }
                if (mDialogType % 3 == 0) {
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
                } else if (mDialogType % 3 == 1) {
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
                } else {
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
                }
                break;
            case R.id.tv_give_up:
                dismiss();

                if (mCallback != null) {
                    mCallback.onClick(v);
                }
                if (mDialogType % 3 == 0) {
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
                } else if (mDialogType % 3 == 1) {
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
                } else {
                    LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
                }
                break;
        }
    }

    private static int getLayoutRes() {
        mDialogType = SmashGoldenEggManager.getDialogShowFrequency();
        switch (mDialogType % 3) {
            case 1:
                return R.layout.dialog_smash_golden_doll;
            case 2:
                return R.layout.dialog_smash_golden_egg;
            case 0:
            default:
                return R.layout.dialog_smash_golden_card;
        }
    }

    @Override
    public void show() {
        super.show();
        if (mDialogType % 3 == 0) {
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
        } else if (mDialogType % 3 == 1) {
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
        } else {
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""));
        }
        SmashGoldenEggManager.recordShowData();
    }
}
