package com.daltedex.smartdialer.v6;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.attached.SkinManager;
import com.daltedex.smartdialer.utils.LayoutParaUtil;
import com.elrobex.night.R;
import com.elrobex.night.b;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.KsContentAllianceAd;
import com.kwad.sdk.protocol.model.AdScene;

import rx.subscriptions.CompositeSubscription;

public class TPDKsPlaceHolderFragment extends TPDTabFragment {

    private Fragment mKsFragment;
    public TPDTabButton mTPDTabButton;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = new LinearLayout(getContext());
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        if (mRootView.getChildCount() == 0) {
            View fateView = SkinManager.getInst().inflate(getActivity(), R.layout.fragment_fate_wrapper);
            mRootView.addView(fateView, LayoutParaUtil.fullPara());
        }

        AdScene adScene = new AdScene(5038000059L);
        KsContentAllianceAd attendancePage = KsAdSDK.getAdManager().loadContentAllianceAd(adScene);
        if (mKsFragment == null)
            mKsFragment = attendancePage.getFragment();
        getChildFragmentManager().beginTransaction().replace(com.daltedex.lottery.R.id.container, mKsFragment).commitAllowingStateLoss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                getActivity().sendBroadcast(new Intent(b.a("")));
            }
        } else {
            if (getActivity() != null) {
                getActivity().sendBroadcast(new Intent(b.a("")));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.clear();
    }
}
