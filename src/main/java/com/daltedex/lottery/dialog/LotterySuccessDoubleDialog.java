package com.daltedex.lottery.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.R;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.ProgressConfig;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LotterySuccessDoubleDialog extends CustomDialog {
    private String TAG = getClass().getSimpleName();
    private Context context;

    private int startFrom;
    private VideoEventsCallback mCallback;
    private VideoAdAdapter videoAdAdapter;
    private boolean isAdLoaded;

    public LotterySuccessDoubleDialog(Context context, String todayLotteryMessage, LotteryInfoBean.AwardInfo info, int startFrom, View.OnClickListener clickListener, ArrayList<LotteryInfoBean.PrizeInfo> prizeList) {
        super(context, LayoutInflater.from(context).inflate(R.layout.lottery_frag_reward_double_dialog_v2, null), 360);
        this.context = context;
        this.startFrom = startFrom;
        setCancelable(false);
        goVideoAd();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onClick(null);
                }
            }
        });

        if (info != null && !TextUtils.isEmpty(info.getAward_name())) {
            ((TextView) findViewById(R.id.tv_title)).setText(info.getAward_name());
        }

        if (!TextUtils.isEmpty(todayLotteryMessage)) {
            ((TextView) findViewById(R.id.tv_content)).setText(todayLotteryMessage);
        }

        new ProgressConfig(this, context).setInfo(info).updateProgress(prizeList);

        final ImageView closeIv = (ImageView) findViewById(R.id.iv_close);
        closeIv.setVisibility(View.INVISIBLE);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Map<String, Object> map = new HashMap<>();
                map.put(b.a(""), startFrom);
                map.put(b.a(""), 6201);
                LotteryStatRecorder.recordEvent(b.a(""), map);
            }
        });

        ImageView rewardIv = (ImageView) findViewById(R.id.iv_reward);
        if (info != null && !TextUtils.isEmpty(info.getImg()) && rewardIv.getContext() != null) {
            Glide.with(rewardIv.getContext()).load(info.getImg()).into(rewardIv);
        }

        ((RelativeLayout) findViewById(R.id.rl_reward_double)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdLoaded) {
                    videoAdAdapter.show();
                } else {
                    Toast.makeText(getContext(), b.a(""), Toast.LENGTH_SHORT).show();
                }
                Map<String, Object> map = new HashMap<>();
                map.put(b.a(""), startFrom);
                map.put(b.a(""), 6201);
                LotteryStatRecorder.recordEvent(b.a(""), map);
            }
        });
        final TextView ok = (TextView) findViewById(R.id.tv_i_know);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Map<String, Object> map = new HashMap<>();
                map.put(b.a(""), startFrom);
                map.put(b.a(""), 6201);
                LotteryStatRecorder.recordEvent(b.a(""), map);
            }
        });
        ok.setVisibility(View.INVISIBLE);
        final TextView okv2 = (TextView) findViewById(R.id.ok);
        okv2.setText(b.a(""));
        okv2.postDelayed(new Runnable() {
            @Override
            public void run() {
                ok.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    public void setListener(VideoEventsCallback callback) {
        this.mCallback = callback;
    }

    private void goVideoAd() {
        videoAdAdapter = new VideoAdAdapter((Activity) context, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mCallback != null) {
                    mCallback.onFinish();
                }
            }
        }, LotteryEntry.getTuDoublePrize());
        videoAdAdapter.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                isAdLoaded = true;
            }

            @Override
            public void onRequestError() {

            }
        });
    }

    @Override
    public void onBackPressed() {

    }
}
