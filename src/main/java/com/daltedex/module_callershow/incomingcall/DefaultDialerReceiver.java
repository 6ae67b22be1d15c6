/*
 * Records statistics when this app becomes the default dialer. For each broadcast whose package
 * extra equals this app's package, it records a change event. The first time, it also records a
 * first-change event, guarded by a stored boolean. Broadcasts that name another package or carry
 * no package extra are only logged.
 */
package com.daltedex.module_callershow.incomingcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;

public class DefaultDialerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String packname = intent.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME);
            TLog.e("dev", packname);
            if (TextUtils.equals(context.getPackageName(), packname)) {
                StatRecorder.record("path_matrix_caller_show", "key_default_dialer_change", "1");
                //first
                if (!PrefUtil.getKeyBoolean("key_default_dialer_first_change", false)) {
                    PrefUtil.setKey("key_default_dialer_first_change", true);
                    StatRecorder.record("path_matrix_caller_show", "key_default_dialer_first_change", "1");
                }
            }
        }
    }
}
