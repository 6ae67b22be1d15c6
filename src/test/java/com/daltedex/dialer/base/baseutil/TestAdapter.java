package com.daltedex.dialer.base.baseutil;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.net.LooopRequestConfig;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The app's adapter as TPApplication builds it (its request config names a fixed debug server). */
public class TestAdapter extends BaseUtil.IAdapter {
    private final Context mContext = RuntimeEnvironment.getApplication();

    public static void install() {
        BaseUtil.init(new TestAdapter());
    }

    @Override
    public Context getAppContext() {
        return mContext;
    }

    @Override
    public ArrayList<String> getWS2ProxyAddress() {
        return new ArrayList<>();
    }

    @Override
    public String getChannelCode() {
        return "test";
    }

    @Override
    public boolean isDebugServer() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isStrictDebugMode() {
        return false;
    }

    @Override
    public String getSimPhoneNumber() {
        return "";
    }

    @Override
    public String getLoginSecret() {
        return "";
    }

    @Override
    public LooopRequestConfig getLooopConfig() {
        return null;
    }

    @Override
    public RequestConfig.RequestConfigBuilder getRequestConfigBuilder() {
        return new RequestConfig.RequestConfigBuilder()
                .isDebugServer(false)
                .isAdDebugServer(false)
                .debugServer("203.0.113.10")
                .debugPort(40005)
                .supportGzip(true)
                .webviewUserAgent("");
    }
}
