package com.daltedex.lottery.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.elrobex.night.b;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RandomRewardDialog extends CustomDialog implements View.OnClickListener {

    private Context mContext;
    private OnRandomRewardListener mListener;
    private Subscription mSubscribe;
    private TextView mTimeTv;

    public RandomRewardDialog(Context context, OnRandomRewardListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_random_reward, null), 360);
        mContext = context;
        mListener = listener;
        setCancelable(false);
        mTimeTv = findViewById(R.id.tv_time);
        findViewById(R.id.view_three_times).setOnClickListener(this);
        findViewById(R.id.view_give_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.view_three_times) {
            watchAdVideo();
        } else if (viewId == R.id.view_give_up) {
            dismiss();
        }
    }

    private void watchAdVideo() {
        final VideoAdAdapter videoAdAdapter = new VideoAdAdapter((Activity) mContext, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mListener != null) {
                    mListener.onThreeTime();
                }
                dismiss();
            }

            @Override
            public void onFailure() {
                super.onFailure();
                ToastUtil.showMessage(mContext, b.a(""));
            }
        }, mContext.getResources().getInteger(R.integer.tu_random_three_times));

        videoAdAdapter.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                videoAdAdapter.show();
                if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
                    mSubscribe.unsubscribe();
                }
            }

            @Override
            public void onRequestError() {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        initTimer();
    }

    private void initTimer() {
        mSubscribe = Observable.interval(100, TimeUnit.MILLISECONDS).take(50).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            mTimeTv.setText(String.valueOf((49 - aLong) / 10f));
            if (aLong == 49) {
                dismiss();
            }
        });
    }

    public interface OnRandomRewardListener {
        void onThreeTime();
    }

}
