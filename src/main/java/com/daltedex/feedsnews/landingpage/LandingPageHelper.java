package com.daltedex.feedsnews.landingpage;

public class LandingPageHelper {
    /**
     * Told when a red packet was opened on a landing page.
     */
    public interface RedPacketCallback {
        void onRedPacketOpened();
    }
}
