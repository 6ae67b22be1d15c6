package com.daltedex.module_callershow.util.RxBus.events;

import android.view.View;

import com.daltedex.ads.platform.AD;

/**
 * An ad in the show list was shown (type 0) or clicked (type 1).
 */
public class EventAd {
    public int mType;
    public AD mAD;
    public View mView;

    public EventAd(int type, AD ad, View view) {
        mType = type;
        mAD = ad;
        mView = view;
    }
}
