/*
 * Stand-in for the Andes SDK's client (the maker's chat SDK, not served anywhere): it keeps what the
 * app hands it and runs no chat features.
 */
package com.daltedex.andes.sdk;

import android.content.Context;

public class TPSDKClient {
    public interface CallLogClickListener {
    }

    public interface NotificationListener {
    }

    public interface ContactEmptyClickListener {
    }

    public interface PersonProfileClickListener {
    }

    public interface AdDelegate {
    }

    public interface SystemDelegate {
    }

    final TPSDKClientCreator mCreator;
    private Context mContext;
    private boolean mSecondaryInitialized;
    private AdDelegate mAdDelegate;
    private SystemDelegate mSystemDelegate;

    TPSDKClient(TPSDKClientCreator creator) {
        mCreator = creator;
    }

    public void initialize(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The second, deferred part of the start; runs once. */
    public void initializeSecondary() {
        mSecondaryInitialized = true;
    }

    public void setAdDelegate(AdDelegate delegate) {
        mAdDelegate = delegate;
    }

    public void setSystemDelegate(SystemDelegate delegate) {
        mSystemDelegate = delegate;
    }
}
