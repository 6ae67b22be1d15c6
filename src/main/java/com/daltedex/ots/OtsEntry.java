/*
 * Static entry point for the popup screens: the host app calls init with an IAdapter, which is
 * stored in sInst and used by the other static methods to reach host services. Each start method
 * launches its popup activity only when hasAccess is true, and init registers a set of ad types
 * with AdLimitControlUtil under the same flag. getAppContext and getControllerResult throw if init
 * has not run, while the remaining adapter forwards fall back to a default or do nothing, so init
 * must come before any start call.
 */
package com.daltedex.ots;

import android.content.Context;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.commercial.util.AdLimitControlUtil;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.ots.hangup.PopupHangupRenameActivity;
import com.daltedex.ots.home.PopupWebViewRenameActivity;
import com.daltedex.ots.install.PopupInstallRenameActivity;
import com.daltedex.ots.present.PopupPresentRenameActivity;
import com.daltedex.ots.wakeup.PopupWakeupRenameActivity;
import com.daltedex.ots.wifi.PopupWifiRenameActivity;
import com.elrobex.night.b;

public class OtsEntry {
    /**
     * Assigned only by init; destroy does not clear it, so the adapter stays reachable for the
     * life of the process.
     */
    public static IAdapter sInst;

    public interface IAdapter {
        Context getAppContext();
        String getResult(String key);
        String getEzalterValue(String key, String defaultValue);
        void triggerDiv(String key);
        String getAuthToken();
        void updateServerTime();
        void downloadWebViewApk(String url);
        void viewLinkInOurWebPage(String viewUrl);
        String getOaid();
    }

    public static void init(IAdapter inst, boolean hasAccess) {
        sInst = inst;
        // The adapter is stored first, so it is already in place when initialize runs; the ad-type
        // registration in initialize happens only when hasAccess is true.
        initialize(hasAccess);
    }

    public static Context getAppContext() {
        if (sInst == null) {
            // Fails fast instead of returning null, so each start method throws
            // IllegalStateException when called before init.
            throw new IllegalStateException(b.a(""));
        }
        return sInst.getAppContext();
    }

    public static String getControllerResult(String key) {
        if (sInst == null) {
            throw new IllegalStateException(b.a(""));
        }
        return sInst.getResult(key);
    }

    /**
     * Reads the token from AccountUtil directly, unlike getAuthToken below, which goes through the
     * adapter and returns an empty string when none is set.
     */
    public static String getToken() {
        return AccountUtil.getAuthToken();
    }

    /**
     * Holds no cleanup and leaves sInst in place.
     */
    public static void destroy() {

    }

    public static void startHomeOts(boolean hasAccess) {
        if (hasAccess) {
            PopupWebViewRenameActivity.start(getAppContext());
        }
    }

    public static void startHangup(String ptnId, boolean hasAccess) {
        if (hasAccess) {
            PopupHangupRenameActivity.startActivity(getAppContext(), ptnId);
        }
    }

    public static void startNetworkOts(boolean hasAccess) {
        if (hasAccess) {
            PopupWifiRenameActivity.startActivity(getAppContext());
        }
    }

    public static void startWakeup(boolean hasAccess) {
        if (hasAccess) {
            // The controller result for a b.a key is compared against a b.a constant; a match
            // opens the wakeup popup, any other value opens the present popup. Because the
            // constant is the receiver of equals, a null result does not throw.
            if (b.a("").equals(getControllerResult(b.a("")))) {
                PopupWakeupRenameActivity.start(getAppContext());
            } else {
                PopupPresentRenameActivity.startActivity(getAppContext());
            }
        }
    }

    public static void startInstall(String ptnId, boolean backKey, boolean hasAccess) {
        if (hasAccess) {
            PopupInstallRenameActivity.startActivity(getAppContext(), ptnId, backKey);
        }
    }

    private static void initialize(boolean hasAccess) {
        if (hasAccess) {
            // Adds each of these seven ad-type constants to AdLimitControlUtil; with hasAccess
            // false none is registered.
            AdLimitControlUtil.addLimitTu(AdsConstant.TYPE_NETWORK_TU);
            AdLimitControlUtil.addLimitTu(AdsConstant.TYPE_HANGUP_STREAM);
            AdLimitControlUtil.addLimitTu(AdsConstant.TYPE_WAKEUP_STREAM_TU);
            AdLimitControlUtil.addLimitTu(AdsConstant.TYPE_CLEAN_CACHE_STREAM);
            AdLimitControlUtil.addLimitTu(AdsConstant.TYPE_FAST_OPEN_STREAM);
            AdLimitControlUtil.addLimitTu(AdsConstant.TYPE_INSTALL_STREAM);
            AdLimitControlUtil.addLimitTu(AdsConstant.TU_LOCKSCREEN_ALLIANCE_STRAM);
        }
    }

    /**
     * Unlike getAppContext, these forwards tolerate a missing adapter: getters return the supplied
     * default or an empty string, and actions are silently skipped.
     */
    public static String getEzalterValue(String key, String defaultValue) {
        if (sInst != null) {
            return sInst.getEzalterValue(key, defaultValue);
        }
        return defaultValue;
    }

    public static void triggerDiv(String eventKey) {
        if (sInst != null) {
            sInst.triggerDiv(eventKey);
        }
    }

    public static String getAuthToken() {
        if (sInst != null) {
            return sInst.getAuthToken();
        }
        return "";
    }

    public static void updateServerTime() {
        if (sInst != null) {
            sInst.updateServerTime();
        }
    }

    public static void downloadWebViewApk(String url) {
        if (sInst != null) {
            sInst.downloadWebViewApk(url);
        }
    }

    public static void viewLinkInOurWebPage(String viewUrl) {
        if (sInst != null) {
            sInst.viewLinkInOurWebPage(viewUrl);
        }
    }

    public static String getOaid() {
        if (sInst != null) {
            return sInst.getOaid();
        }
        return "";
    }
}
