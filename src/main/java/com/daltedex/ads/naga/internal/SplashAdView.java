package com.daltedex.ads.naga.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.ads.naga.SplashAd;

/**
 * A splash ad: reports its exposure once on screen; a tap is a click and ends the splash, as
 * does the skip button.
 */
public class SplashAdView extends FrameLayout {

    private final SplashAd splashAd;
    private boolean exposed;

    public SplashAdView(Context context, SplashAd splashAd) {
        super(context);
        this.splashAd = splashAd;
        setBackgroundColor(Color.DKGRAY);
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0xAA000000);
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashAd.AdListener listener = SplashAdView.this.splashAd.getAdListener();
                if (listener != null) {
                    listener.onAdSkipped();
                }
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        addView(skip, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashAd.AdListener listener = SplashAdView.this.splashAd.getAdListener();
                if (listener != null) {
                    listener.onAdClicked(v);
                    listener.onAdDismiss();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && splashAd.getAdListener() != null) {
            exposed = true;
            splashAd.getAdListener().onAdExposed(this);
        }
    }
}
