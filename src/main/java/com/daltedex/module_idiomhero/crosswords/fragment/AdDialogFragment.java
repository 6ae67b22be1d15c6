package com.daltedex.module_idiomhero.crosswords.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.daltedex.ads.platform.AD;
import com.daltedex.module_idiomhero.commercial.RewardVideoAdHelper;
import com.daltedex.module_idiomhero.commercial.listener.IVideoRewardCallback;

import java.util.List;

/**
 * A game dialog that offers a reward video on its ad position (getTu()); the video's end comes
 * back as onVideoClosed, a video that could not be had as onVideoFailed.
 */
public abstract class AdDialogFragment extends DialogFragment {

    protected Context mContext;
    protected RewardVideoAdHelper mAdHelper;

    protected abstract int getTu();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mAdHelper = new RewardVideoAdHelper(mContext, getTu());
        mAdHelper.setCallback(new IVideoRewardCallback() {
            @Override
            public void onVideoComplete(View view, List<AD> completeAds) {
            }

            @Override
            public void onVideoFull(View view, List<AD> instances) {
            }

            @Override
            public void onVideoFailed(View view, List<AD> failedAds) {
                AdDialogFragment.this.onVideoFailed(view, failedAds);
            }

            @Override
            public void onVideoClosed(View view, List<AD> closedAds) {
                AdDialogFragment.this.onVideoClosed(view, closedAds);
            }
        });
    }

    protected void onVideoClosed(View view, List list) {
    }

    protected void onVideoFailed(View view, List list) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdHelper != null) {
            mAdHelper.onDestroy();
        }
    }
}
