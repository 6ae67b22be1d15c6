package com.daltedex.smartdialer.websearch;

import com.daltedex.dialer.base.account.AccountUtil;

/** What the app's web and ring requests carry about the user. */
public class WebSearchLocalAssistant {

    /** The signed-in (or activated) user's token. */
    public static String getAuthToken() {
        return AccountUtil.getAuthToken();
    }
}
