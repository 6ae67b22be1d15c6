package com.daltedex.smartdialer.websearch;

import com.daltedex.dialer.base.account.AccountUtil;

/** What the app's web pages and requests are given about the user. */
public class WebSearchLocalAssistant {
    /** The logged-in user's auth token. */
    public static String getAuthToken() {
        return AccountUtil.getAuthToken();
    }
}
