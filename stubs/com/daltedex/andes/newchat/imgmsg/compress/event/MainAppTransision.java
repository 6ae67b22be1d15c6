/*
 * Stand-in for the Andes SDK's hook into the host app (the maker's chat SDK, not served anywhere):
 * the app hands in its side before it opens the SDK's photo picker; the picker stand-in needs
 * nothing from it.
 */
package com.daltedex.andes.newchat.imgmsg.compress.event;

public class MainAppTransision {
    private static final MainAppTransision sInst = new MainAppTransision();

    /** The host app's side of the picker. */
    public interface MainAppMethodInterface {
    }

    private MainAppMethodInterface mMainAppMethodInterface;

    public static MainAppTransision getInst() {
        return sInst;
    }

    public void setMainAppMethodInterface(MainAppMethodInterface methodInterface) {
        mMainAppMethodInterface = methodInterface;
    }
}
