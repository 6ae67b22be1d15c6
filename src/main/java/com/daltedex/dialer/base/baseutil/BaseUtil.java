package com.daltedex.dialer.base.baseutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.dialer.base.baseutil.net.LooopRequestConfig;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;

import java.util.ArrayList;

/** What the base layer needs from the app: the app hands an {@link IAdapter} to {@link #init} at start. */
public class BaseUtil {
    private static IAdapter sAdapter;

    public static void init(IAdapter adapter) {
        sAdapter = adapter;
    }

    public static IAdapter getAdapter() {
        return sAdapter;
    }

    public static Context getAppContext() {
        return sAdapter.getAppContext();
    }

    public static boolean isDebugMode() {
        return sAdapter != null && sAdapter.isDebugMode();
    }

    /** The value of an A/B experiment for this user, or null when none is known. */
    public static String getExperimentResult(String experiment) {
        return sAdapter.getExperimentResult(experiment);
    }

    public static BasePackageInfo getBasePackageInfo() {
        BasePackageInfo info = new BasePackageInfo();
        info.packageName = getAppContext().getPackageName();
        info.channelCode = sAdapter.getChannelCode();
        return info;
    }

    public static class BasePackageInfo {
        public String packageName;
        public String channelCode;
    }

    public static abstract class IAdapter {
        public abstract Context getAppContext();

        public abstract ArrayList<String> getWS2ProxyAddress();

        public abstract String getChannelCode();

        public abstract boolean isDebugServer();

        public abstract boolean isDebugMode();

        public abstract boolean isStrictDebugMode();

        public abstract String getSimPhoneNumber();

        public abstract String getLoginSecret();

        /** The HTTP proxy requests go through, or null for a direct connection. */
        public abstract LooopRequestConfig getLooopConfig();

        /** The server the net layer sends its requests to. */
        public abstract RequestConfig.RequestConfigBuilder getRequestConfigBuilder();

        public String getExperimentResult(String experiment) {
            return null;
        }

        /** A value the app offers its modules under a key, or null when it has none. */
        public Object getExtraInfo(String key) {
            return null;
        }

        /** Whether out-of-app popups may show is set by the app that has them; by default there are none. */
        public void setOtsShowTemporarily(boolean show) {
        }

        public View skinInflate(Context context, int resource, ViewGroup root, boolean attachToRoot) {
            return LayoutInflater.from(context).inflate(resource, root, attachToRoot);
        }
    }
}
