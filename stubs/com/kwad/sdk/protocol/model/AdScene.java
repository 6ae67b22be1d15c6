// Stand-in for the Kuaishou ad SDK's AdScene: the placement an ad is asked for.
package com.kwad.sdk.protocol.model;

public class AdScene {
    private final long mPosId;

    public AdScene(long posId) {
        mPosId = posId;
    }
}
