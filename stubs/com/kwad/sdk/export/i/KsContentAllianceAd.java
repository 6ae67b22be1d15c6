// Stand-in for the Kuaishou ad SDK's KsContentAllianceAd: a content page the app shows as a tab.
package com.kwad.sdk.export.i;

public interface KsContentAllianceAd {
}
