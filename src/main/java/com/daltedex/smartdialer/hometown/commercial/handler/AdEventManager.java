package com.daltedex.smartdialer.hometown.commercial.handler;

import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdEvent;

import java.util.HashMap;
import java.util.Map;

/** Hands the exposures and clicks that ad views report to the presenter registered for their tu. */
public class AdEventManager {
    private static final AdEventManager sInst = new AdEventManager();
    private final Map<Integer, IAdEvent> mPresenters = new HashMap<>();

    public static AdEventManager getInstance() {
        return sInst;
    }

    public void registerAdPresenter(int tu, IAdEvent presenter) {
        mPresenters.put(tu, presenter);
    }

    public void unRegisterAdPresenter(int tu) {
        mPresenters.remove(tu);
    }

    public void notifyAdExpose(int tu, View view, AD ad) {
        IAdEvent presenter = mPresenters.get(tu);
        if (presenter != null) {
            presenter.onNativeExposed(view, ad);
        }
    }

    public void notifyAdClick(int tu, View view, AD ad) {
        IAdEvent presenter = mPresenters.get(tu);
        if (presenter != null) {
            presenter.onNativeClicked(view, ad);
        }
    }
}
