package com.daltedex.smartdialer.usage;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.smartdialer.websearch.WebSearchLocalAssistant;
import com.daltedex.usage.AbsUsageAssist;

/** What the usage records need from the app: its context and the user's token. */
public class UsageAssist extends AbsUsageAssist {
    @Override
    public Context getContext() {
        return BaseUtil.getAppContext();
    }

    @Override
    public String getToken() {
        return WebSearchLocalAssistant.getAuthToken();
    }
}
