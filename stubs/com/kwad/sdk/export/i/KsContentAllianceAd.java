// Stand-in for the Kuaishou ad SDK's KsContentAllianceAd: a content page the app shows as a tab.
package com.kwad.sdk.export.i;

import android.support.v4.app.Fragment;

public interface KsContentAllianceAd {
    Fragment getFragment();
}
