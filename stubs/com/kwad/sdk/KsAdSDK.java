// Stand-in for the Kuaishou ad SDK's entry (KsAdSDK), with no network: a content page load answers at once
// with a blank page (an empty fragment).
package com.kwad.sdk;

import android.support.v4.app.Fragment;

import com.kwad.sdk.export.i.KsContentAllianceAd;
import com.kwad.sdk.protocol.model.AdScene;

public class KsAdSDK {
    private static final AdManager MANAGER = new AdManager();

    public static AdManager getAdManager() {
        return MANAGER;
    }

    public static class AdManager {
        public KsContentAllianceAd loadContentAllianceAd(AdScene scene) {
            return new KsContentAllianceAd() {
                private final Fragment mPage = new Fragment();

                @Override
                public Fragment getFragment() {
                    return mPage;
                }
            };
        }
    }
}
