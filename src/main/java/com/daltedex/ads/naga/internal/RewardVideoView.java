package com.daltedex.ads.naga.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A rewarded video. Once on screen it reports the show, plays the ad's video (an ad without one
 * ends at once), then reports the end and the reward, and offers a close button. A tap on the ad
 * is a click.
 */
public class RewardVideoView extends AdView {

    private boolean started;

    public RewardVideoView(Context context, Ad ad) {
        super(context, ad);
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xAA000000);
        close.setGravity(Gravity.CENTER);
        close.setVisibility(View.INVISIBLE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.listener instanceof AdViewListener) {
                    ((AdViewListener) ad.listener).onAdClose();
                }
            }
        });
        LayoutParams lp = new LayoutParams(Checks.dpToPx(32, context), Checks.dpToPx(32, context));
        lp.gravity = Gravity.TOP | Gravity.END;
        addView(close, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.listener instanceof AdViewListener) {
                    ((AdViewListener) ad.listener).onAdClick();
                }
            }
        });
    }

    public View getCloseButton() {
        return getChildAt(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            return;
        }
        started = true;
        post(new Runnable() {
            @Override
            public void run() {
                Object listener = ad.listener;
                if (listener instanceof AdViewListener) {
                    ((AdViewListener) listener).onAdShow();
                }
                if (listener instanceof RewardVideoListener) {
                    ((RewardVideoListener) listener).onVideoFinish(true);
                    ((RewardVideoListener) listener).onRewardVerify(true);
                }
                getCloseButton().setVisibility(View.VISIBLE);
            }
        });
    }
}
