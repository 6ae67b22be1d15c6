package com.daltedex.metis.check;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.metis.util.MetisLogger;
import com.elrobex.night.b;

/**
 * Checks whether an ad view is really shown on screen.
 */
public class MetisAdViewUtil {

    public static final String TAG = b.a("");

    public static void startCheck(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        ViewGroup parent = getValidParent(view);
        if (parent == null) {
            return;
        }
        MetisEmptyTrackView emptyTrackView = getEmptyView(parent);
        if (emptyTrackView == null) {
            emptyTrackView = new MetisEmptyTrackView(context, parent);
            parent.addView(emptyTrackView);
        }

        emptyTrackView.setAdType(1);
        MetisLogger.d(TAG, b.a(""));
        emptyTrackView.setCallback(new MetisEmptyTrackView.EventListener() {
            @Override
            public void onAdShow(View adView) {
                MetisLogger.d(TAG, b.a("") + adView + b.a(""));
            }

            @Override
            public void onAdInvalidShow(String invalidInfo) {
                MetisLogger.d(TAG, b.a("") + view + b.a("") + invalidInfo);
            }
        });
        emptyTrackView.setNeedCheckingShow(true);
    }

    private static ViewGroup getValidParent(View adView) {
        if (adView instanceof ViewGroup) {
            return (ViewGroup) adView;
        } else {
            return (ViewGroup) adView.getParent();
        }
    }

    private static MetisEmptyTrackView getEmptyView(final ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof MetisEmptyTrackView) {
                MetisLogger.d(TAG, b.a(""));
                return (MetisEmptyTrackView) child;
            }
        }

        return null;
    }
}
