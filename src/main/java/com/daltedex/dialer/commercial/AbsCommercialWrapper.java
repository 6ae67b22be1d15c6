package com.daltedex.dialer.commercial;

import android.content.Context;

import com.daltedex.dialer.commercial.model.UserDataInfo;

import java.util.List;

/**
 * What the host app hands to the commercial layer (CommercialManager.load): its context, the
 * user's token and profile, its controller (A/B) values and its VIP settings.
 */
public abstract class AbsCommercialWrapper {

    public abstract Context getApplication();

    public abstract String getAuthToken();

    public abstract String getControlResult(String methodName);

    public abstract UserDataInfo getUserDataInfo();

    /** The TUs that VIP users see no ads on. */
    public abstract List<Integer> getVIPTuList();

    public abstract String getVIPAppName();
}
