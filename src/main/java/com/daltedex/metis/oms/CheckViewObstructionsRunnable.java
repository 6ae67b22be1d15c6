package com.daltedex.metis.oms;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * Once a second while its session tracks: collects the visible views drawn above the ad view
 * (later siblings of the ad and of each of its ancestors) that overlap it, and hands them to the
 * session.
 */
class CheckViewObstructionsRunnable implements Runnable {

    private final View mAdView;
    private final OMSession mSession;

    CheckViewObstructionsRunnable(View adView, OMSession session) {
        mAdView = adView;
        mSession = session;
    }

    @Override
    public void run() {
        if (!mSession.tracking) {
            return;
        }
        ArrayList<ViewObstruction> obstructions = new ArrayList<>();
        Rect adRect = new Rect();
        boolean showing = mAdView.isShown() && mAdView.getGlobalVisibleRect(adRect);
        if (showing) {
            View child = mAdView;
            ViewParent parent = child.getParent();
            while (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = group.indexOfChild(child) + 1; i < group.getChildCount(); i++) {
                    View above = group.getChildAt(i);
                    Rect r = new Rect();
                    if (above.getVisibility() == View.VISIBLE && above.getGlobalVisibleRect(r) && Rect.intersects(r, adRect)) {
                        obstructions.add(ViewObstruction.create(above));
                    }
                }
                child = group;
                parent = group.getParent();
            }
        }
        mSession.updateViewObstructions(mAdView, showing, obstructions);
        if (mSession.tracking) {
            mAdView.postDelayed(this, 1000L);
        }
    }
}
