/*
 * Reacts to connectivity-change broadcasts. Each one triggers a lock screen config query with the
 * app version and channel code, and updates the static sIsConnected flag from the attached
 * NetworkInfo. When the network is connected while CallStateReceiver.sHangupAdShow is set, it
 * shows the hangup ad that was deferred for lack of network.
 */
package com.daltedex.smartdialer.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.ots.lockscreen.LockScreenUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;
import com.daltedex.smartdialer.utils.PluginUtil;
import com.daltedex.telecom.tools.debug.TLog;

public class HangupReceiver extends BroadcastReceiver {

    private static final String TAG = "HangupReceiver";
    /**
     * True until the first broadcast that carries network info; after that, true only while the
     * last reported state is CONNECTED.
     */
    public static boolean sIsConnected = true;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            // Runs for every connectivity change, whether or not the network info can be read.
            LockScreenUtil.getIns().loopQueryLockScreenConfig(TPApplication.getCurVersionCode(), ChannelCodeUtils.getChannelCode(context));

            NetworkInfo info = null;
            // A failure to read the extra is swallowed and leaves info null, which skips the state
            // update and the ad.
            try {
                info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            } catch (Exception e) {

            }
            if (info != null) {
                NetworkInfo.State state = info.getState();
                sIsConnected = state == NetworkInfo.State.CONNECTED;
                TLog.i(TAG, "current state : " + state);
                if ((state == NetworkInfo.State.CONNECTED) && CallStateReceiver.sHangupAdShow) {
                    // The deferred ad runs on the UI thread 500 ms later; clearing the flag there
                    // keeps later connect broadcasts from repeating it.
                    UiThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            com.daltedex.base.tplog.TLog.i(TAG, "do hangup");
                            PluginUtil.doCall(AdsConstant.TYPE_HANGUP_NATIVE_ADS, 8000);
                            CallStateReceiver.sHangupAdShow = false;
                            StatRecorder.record("path_national_ringtone",
                                    "key_hangup_async_ad", "1");
                        }
                    }, 500);
                }
            }
        }
    }
}
