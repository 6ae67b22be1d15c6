package com.daltedex.smartdialer.v6.lottery.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.lottery.dialog.CustomDialog;
import com.elrobex.night.R;
import com.elrobex.night.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeDialog extends CustomDialog implements View.OnClickListener {

    private final Context mContext;
    private View.OnClickListener mCallback;
    private int mVideoAdId;
    private int source = -1;

    public RedEnvelopeDialog(Context context, View.OnClickListener callback, int adType) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_list_add_chance, null), 360);
        mContext = context;
        this.mCallback = callback;
        setCancelable(false);
        findViewById(R.id.iv_open).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        if (adType == 3) {
            mVideoAdId = AdsConstant.checkVideoChange(ADConstant.TU_RED_ENVELOPE_SETRING);
            source = 6005;
        } else {
            mVideoAdId = AdsConstant.checkVideoChange(ADConstant.TU_RED_ENVELOPE_FEEDS);
            source = 6003;
        }

        if (findViewById(R.id.tv_open) != null) {
            final View ivClose = findViewById(R.id.iv_close);
            ivClose.setVisibility(View.INVISIBLE);
            ivClose.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }, 3000);
            findViewById(R.id.tv_open).setOnClickListener(view -> findViewById(R.id.iv_open).performClick());
        }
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
        }, mVideoAdId);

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
            case R.id.iv_open:
                goVideoAd();

                Map<String, Object> data = new HashMap<>();
                data.put(StringDecoder.decode(""), source);
                data.put(StringDecoder.decode(""), StringDecoder.decode(""));
                LotteryStatRecorder.recordEvent(StringDecoder.decode(""), data);
                break;
            case R.id.iv_close:
                dismiss();

                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode(""), source);
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                LotteryStatRecorder.recordEvent(StringDecoder.decode(""), map);
                break;
        }
    }
}
