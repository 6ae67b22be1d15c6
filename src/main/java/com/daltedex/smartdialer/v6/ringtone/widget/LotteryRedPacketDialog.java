package com.daltedex.smartdialer.v6.ringtone.widget;

import com.daltedex.lottery.dialog.CustomDialog;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.manager.LotteryChanceManager;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.module_idiomhero.crosswords.view.lottery.BraetheInterpolator;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

public class LotteryRedPacketDialog extends CustomDialog implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivOpen;
    private ImageView ivClose;
    private Context mContext;
    private String titleText = "";
    private VideoAdAdapter mOpenAdHelper;
    private AnimatorSet mAnimatorSet = new AnimatorSet();//缩放动画

    public LotteryRedPacketDialog(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null), 360);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        mOpenAdHelper = new VideoAdAdapter((Activity) context, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                LotteryChanceManager.getInst().addLotteryChance();

                new NaughtyDuckNewDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LotteryActivity.start(6007, getContext());
                        dismiss();
                    }
                }, 6007).show();

                dismiss();
            }
        }, AdsConstant.checkVideoChange(ADConstant.AD_LOTTERY_RED_PACKET_REWARD_TU));

        tvTitle = findViewById(R.id.tv_title);
        ivOpen = (ImageView) findViewById(R.id.iv_open);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setVisibility(View.INVISIBLE);

        final ImageView iv_close_2 = findViewById(R.id.iv_close_2);
        iv_close_2.setOnClickListener(view -> ivClose.performClick());

        iv_close_2.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_close_2.setVisibility(View.VISIBLE);
            }
        }, 3000);

        runScaleAnimation();

        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(this.titleText);
        }
        ivOpen.setOnClickListener(this);
        ivClose.setOnClickListener(this);

    }


    /**
     * 开始缩放动画
     */
    private void runScaleAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivOpen, b.a(""), 1, 1.05F, 0.9F);
        ObjectAnimator animatorSecond = ObjectAnimator.ofFloat(ivOpen, b.a(""), 1, 1.05F, 0.9F);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSecond.setRepeatCount(ValueAnimator.INFINITE);
        mAnimatorSet.playTogether(animator, animatorSecond);
        mAnimatorSet.setDuration(800);
        mAnimatorSet.setInterpolator(new BraetheInterpolator());
        mAnimatorSet.start();
    }

    public void cancelAnimation() {
        if (null != mAnimatorSet && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v == ivOpen) {
            if (null != mOpenAdHelper) {
                mOpenAdHelper.requestAd(new AdRequestListener() {
                    @Override
                    public void onAdRequestDone() {
                        mOpenAdHelper.show();
                    }

                    @Override
                    public void onRequestError() {

                    }
                });
            }
            Map<String, Object> map = new HashMap<>();
            map.put(b.a(""), 6007);
            map.put(b.a(""), b.a(""));
            LotteryStatRecorder.recordEvent(b.a(""), map);
        } else if (v == ivClose) {
            dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put(b.a(""), 6007);
            map.put(b.a(""), b.a(""));
            LotteryStatRecorder.recordEvent(b.a(""), map);
        }
    }

    //dialog展示时 禁用返回键 拦截返回事件
    @Override
    public void onBackPressed() {
    }
}
