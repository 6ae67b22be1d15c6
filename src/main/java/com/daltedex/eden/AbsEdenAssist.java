package com.daltedex.eden;

import android.content.Context;

import java.util.List;

/** What the activation needs from the app: its server, its names and ids. */
public abstract class AbsEdenAssist {
    public abstract Context getContext();

    public abstract boolean isDebugMode();

    /** The activation server's host, with an optional path after it. */
    public abstract String getServerAddress();

    public abstract boolean useHttps();

    public abstract int getHttpPort();

    public abstract int getHttpsPort();

    /** How often the activation is tried directly, before it is tried through the proxies. */
    public abstract int getRetryTimes();

    /** HTTP proxies ({@code host} or {@code host:port}) to try when the direct tries fail. */
    public abstract List<String> getProxyAddress();

    public abstract String getAppName();

    public abstract String getIdentifier();

    public abstract String getChannelCode();

    public abstract String getRecommendChannelCode();

    public abstract String getProductCategory();

    public abstract String getCorp2345Appid();

    public abstract String getCorp2345Cid();

    public abstract boolean isSysApp();

    /** The server turned the activation down for what it was sent. */
    public abstract void onInputError();
}
