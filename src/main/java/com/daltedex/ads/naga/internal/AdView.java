package com.daltedex.ads.naga.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Base of the SDK's full-screen ad views: a plain panel with the ad's title, handed to the
 * showing screen as its content.
 */
public abstract class AdView extends FrameLayout implements AdPresenter, AdViewProvider {

    protected final Ad ad;

    protected AdView(Context context, Ad ad) {
        super(context);
        this.ad = ad;
        setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setText(ad.creative.title);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    /** Stops reporting: the ad no longer has a listener. */
    public void release() {
        ad.listener = null;
    }
}
