package com.daltedex.module_idiomhero.commercial.listener;

import android.view.View;

import com.daltedex.ads.platform.AD;

import java.util.List;

public interface IVideoRewardCallback {
    void onVideoComplete(View view, List<AD> completeAds);

    void onVideoFull(View view, List<AD> instances);

    void onVideoFailed(View view, List<AD> failedAds);

    void onVideoClosed(View view, List<AD> closedAds);
}
