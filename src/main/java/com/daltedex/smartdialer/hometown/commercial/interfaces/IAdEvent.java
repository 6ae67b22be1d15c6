package com.daltedex.smartdialer.hometown.commercial.interfaces;

import android.view.View;

import com.daltedex.ads.platform.AD;

/** Takes the exposures and clicks that views report for the ads of one tu. */
public interface IAdEvent {
    void onNativeClicked(View view, AD ad);

    void onNativeExposed(View view, AD ad);
}
