/*
 * Stand-in for the Andes SDK's client builder (the maker's chat SDK, not served anywhere).
 */
package com.daltedex.andes.sdk;

import android.app.Application;
import android.content.Context;

public class TPSDKClientCreator {
    final Context mContext;
    Application mApplication;
    String mProcessName;
    TPSDKClient.CallLogClickListener mCallLogClickListener;
    TPSDKClient.NotificationListener mNotificationListener;
    TPSDKClient.ContactEmptyClickListener mContactEmptyClickListener;
    TPSDKClient.PersonProfileClickListener mPersonProfileClickListener;

    public TPSDKClientCreator(Context context) {
        mContext = context;
    }

    public TPSDKClientCreator setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public TPSDKClientCreator setProcessName(String processName) {
        mProcessName = processName;
        return this;
    }

    public TPSDKClientCreator setCallLogClickListener(TPSDKClient.CallLogClickListener listener) {
        mCallLogClickListener = listener;
        return this;
    }

    public TPSDKClientCreator setNotificationListener(TPSDKClient.NotificationListener listener) {
        mNotificationListener = listener;
        return this;
    }

    public TPSDKClientCreator setContactEmptyClickListener(TPSDKClient.ContactEmptyClickListener listener) {
        mContactEmptyClickListener = listener;
        return this;
    }

    public TPSDKClientCreator setPersonProfileClickListener(TPSDKClient.PersonProfileClickListener listener) {
        mPersonProfileClickListener = listener;
        return this;
    }

    public TPSDKClient create() {
        return new TPSDKClient(this);
    }
}
