package com.daltedex.dialer.base.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.eden.AbsEdenAssist;
import com.daltedex.eden.EdenActive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's activation with its server ({@link EdenActive}), on the server the app's requests go to, and
 * the identifier the device is known by.
 */
public class Activator {
    private static final String TAG = "Activator";
    private static final String KEY_IDENTIFIER = "activator_identifier";

    public static void initialize() {
        EdenActive.initialize(new Assist());
    }

    /** A random identifier for this install, made once and kept. */
    public static synchronized String generateIdentifier() {
        String id = PrefEssentialUtil.getKeyString(KEY_IDENTIFIER, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefEssentialUtil.setKey(KEY_IDENTIFIER, id);
        }
        return id;
    }

    private static class Assist extends AbsEdenAssist {
        private final Uri mServer = Uri.parse(
                BaseUtil.getAdapter().getRequestConfigBuilder().build().getBaseUrl());

        @Override
        public Context getContext() {
            return BaseUtil.getAppContext();
        }

        @Override
        public boolean isDebugMode() {
            return BaseUtil.isDebugMode();
        }

        @Override
        public String getServerAddress() {
            return mServer.getHost();
        }

        @Override
        public boolean useHttps() {
            return false;
        }

        @Override
        public int getHttpPort() {
            return mServer.getPort();
        }

        @Override
        public int getHttpsPort() {
            return 443;
        }

        @Override
        public int getRetryTimes() {
            return 3;
        }

        @Override
        public List<String> getProxyAddress() {
            return new ArrayList<>();
        }

        @Override
        public String getAppName() {
            return getContext().getPackageName();
        }

        @Override
        public String getIdentifier() {
            return generateIdentifier();
        }

        @Override
        public String getChannelCode() {
            return BaseUtil.getAdapter().getChannelCode();
        }

        @Override
        public String getRecommendChannelCode() {
            return null;
        }

        @Override
        public String getProductCategory() {
            return null;
        }

        @Override
        public String getCorp2345Appid() {
            return null;
        }

        @Override
        public String getCorp2345Cid() {
            return null;
        }

        @Override
        public boolean isSysApp() {
            return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }

        @Override
        public void onInputError() {
            TLog.w(TAG, "activation refused: bad input");
        }
    }
}
