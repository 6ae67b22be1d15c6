/*
 * Tracks the phone call lifecycle from system, dual-SIM and app-built broadcasts, and decides
 * after each hangup whether to trigger a post-call ad. onReceive pulls the state and number out of
 * each intent and passes them to handleCallState. handleCallState folds RINGING, OFFHOOK and IDLE
 * events into the static bit mask sCurrentState and records the off-hook start time. On IDLE it
 * records statistics and calls checkToShowAd, which reads both the start time and the mask. When
 * no network is available the ad is deferred through the public flag sHangupAdShow, which
 * HangupReceiver reads when connectivity returns.
 */
package com.daltedex.smartdialer.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.Controller;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.TService;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.performance.MemoryMonitor;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.utils.PluginUtil;

public class CallStateReceiver extends BroadcastReceiver {

    public static final String ACTION_PHONESTATE = "android.intent.action.PHONE_STATE";
    public static final String ACTION_DUAL_PHONESTATE = "android.intent.action.DUAL_PHONE_STATE";
    public static final String ACTION_PHONESTATE_2 = "android.intent.action.PHONE_STATE_2";
    public static final String ACTION_OUTGOING = "android.intent.action.NEW_OUTGOING_CALL";
    /**
     * Number of the current or last call; set on outgoing and ringing events, and on off-hook only
     * when a non-empty number arrives.
     */
    private static String sNumber = "";


    public static final String ACTION_PHONESTATE_EXTRA = "com.daltedex.smartdialer.action.PHONE_STATE";//dialer自己构造的call state action
    public static final String EXTRA_INCOMING_CALL_NUMBER = "incoming_call_number";
    /**
     * Event bits combined by OR in sCurrentState during one call; a set STATE_IDLE bit marks the
     * call as ended.
     */
    private static final short STATE_OUTGOING = 1;
    private static final short STATE_RINGING = 2;
    private static final short STATE_OFFHOOK = 4;
    private static final short STATE_IDLE = 8;
    private static int sPreState;
    /**
     * Bit mask of the events seen in the current call, 0 before any event. For example, an
     * answered incoming call goes 2, then 2|4 = 6, then 6|8 = 14.
     */
    private static short sCurrentState;
    public static final String ACTION_INCOMING_CALL = "com.daltedex.smartdialer.action.INCOMING_CALL";
    /**
     * Static, so once any non-custom broadcast clears it, custom INCOMING_CALL intents stop being
     * handled for the rest of the process.
     */
    public static boolean mNeedProcessOEMIncomingCall = true;
    /**
     * Wall-clock time of the last off-hook event in ms; 0 means no timed call.
     */
    private static long sStartTime;

    /**
     * Set when a hangup ad was due but there was no network; HangupReceiver shows the ad when
     * connectivity returns, and a delayed task clears the flag after 8 seconds.
     */
    public static boolean sHangupAdShow = false;
    /**
     * True when a ringing event arrives while an earlier call is still active; cleared at idle.
     */
    public static boolean sOnCall = false;
    public static boolean sListenerOnWorking = false; // 是否有别的程序监听电话了

    /**
     * Named combinations of the event bits, e.g. ON_OUTGOING_CALL = 1|4 = 5 and ON_INCOMING_MISSED
     * = 2|8 = 10.
     */
    private static final short ON_OUTGOING = STATE_OUTGOING;
    private static final short ON_INCOMING_CALL = STATE_RINGING;
    private static final short ON_OUTGOING_CALL = STATE_OUTGOING | STATE_OFFHOOK;
    private static final short ON_INCOMING_CONNECTED = STATE_OFFHOOK | STATE_RINGING;
    private static final short ON_OUTGOING_HUANGUP_2 = STATE_OUTGOING | STATE_IDLE;
    private static final short ON_INCOMING_MISSED = STATE_RINGING | STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Runs before any parsing, so the environment setup and service start happen for every
            // broadcast, even one whose later handling throws into the catch below.
            ModelManager.setupEnvironment(context.getApplicationContext());
            context.startService(new Intent(ModelManager.getContext(), TService.class));

            String intentAction = intent.getAction();
            String stateString = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String number = null;
            // For the app's own incoming-call intent the number is read only while OEM handling is
            // on and no other listener is active; otherwise number stays null. A missing number
            // becomes "" so later code sees a non-null string.
            if (ACTION_INCOMING_CALL.equals(intentAction)) {
                // 收到来电
                if (mNeedProcessOEMIncomingCall && !sListenerOnWorking) {
                    TLog.i("Frank", "mNeedProcessOEMIncomingCall");
                    number = intent.getStringExtra(EXTRA_INCOMING_CALL_NUMBER);
                    if (number == null) {
                        number = "";
                    }
                }
            } else if (ACTION_PHONESTATE_EXTRA.equals(intentAction)) {
                number = intent.getStringExtra(EXTRA_INCOMING_CALL_NUMBER);
                stateString = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            } else {
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateString)) {
                    // 处理来电的情况
                    number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    if (number == null) {
                        number = "";
                    }
                } else if (ACTION_PHONESTATE.equals(intentAction)) {
                    number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    if (number == null) {
                        number = "";
                    }
                }
                // 一旦收到Android系统的来电, 则以后都不再处理OEM的
                mNeedProcessOEMIncomingCall = false;
            }

            handleCallState(context, number, intentAction, stateString);
        } catch (Exception e) {
            TLog.i("Frank", "onReceive exception e=[%s]", e.getMessage());
        }
    }

    /**
     * NEW_OUTGOING_CALL resets the mask to 1. The state actions act only on the three
     * TelephonyManager states, and custom INCOMING_CALL intents count only while OEM handling is
     * on. The early returns drop repeated events.
     */
    public void handleCallState(Context context, String number, String intentAction, String stateString) {
        TLog.e("CallStateReceiver", "normal call: "
                + "action: " + intentAction
                + ", state: " + stateString + ",sCurrent=" + sCurrentState);
        if (ACTION_OUTGOING.equals(intentAction)) {
            sCurrentState = ON_OUTGOING;
            sNumber = number;
        } else if (ACTION_PHONESTATE.equals(intentAction)
                || ACTION_PHONESTATE_2.equals(intentAction)
                || ACTION_PHONESTATE_EXTRA.equals(intentAction)
                || ACTION_DUAL_PHONESTATE.equals(intentAction)
                || (ACTION_INCOMING_CALL.equals(intentAction) && mNeedProcessOEMIncomingCall)) {
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateString)) {
                // A second ringing event for the same call is ignored.
                if (sCurrentState == ON_INCOMING_CALL) {
                    return;
                }
                // If the previous call has ended (idle bit) or nothing was seen yet, this is a new
                // call. Otherwise a call is still active, e.g. mask 5 or 6, and sOnCall marks a
                // waiting call.
                if ((sCurrentState & STATE_IDLE) == STATE_IDLE || sCurrentState == 0)
                {
                //call in
                } else {
                    sOnCall = true;
                }
                sCurrentState = ON_INCOMING_CALL;
                sNumber = number;
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateString)) {
                TLog.e(CallStateReceiver.class, "offhook");
                // Already off-hook after an outgoing call (5) or after ringing (6), so this is a
                // repeated event.
                if (sCurrentState == ON_INCOMING_CONNECTED || ON_OUTGOING_CALL == sCurrentState) {
                    return;
                }
                // Starts a fresh mask of 4 when the off-hook bit is already set or the mask is a
                // missed call (10); otherwise the bit is added, e.g. 1 becomes 5 and 2 becomes 6.
                if ((sCurrentState & STATE_OFFHOOK) == STATE_OFFHOOK || sCurrentState == ON_INCOMING_MISSED) {
                    sCurrentState = STATE_OFFHOOK;
                } else {
                    sCurrentState |= STATE_OFFHOOK;
                }
                if (!TextUtils.isEmpty(number)) {
                    sNumber = number;
                }
                // Read by checkToShowAd at the next idle to measure how long the call was
                // off-hook.
                sStartTime = System.currentTimeMillis();
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateString)) { // TelephonyManager.CALL_STATE_IDLE = 0
                // Idle was already handled for this call, so a repeated idle neither records stats
                // nor rechecks the ad.
                if ((sCurrentState & STATE_IDLE) == STATE_IDLE) {
                    return;
                }
                // An ended incoming call counts as answered when the off-hook bit is set (mask 6)
                // and as rang-only otherwise (mask 2).
                if ((sCurrentState & STATE_RINGING) == STATE_RINGING) {
                    // incoming call ring times.
                    if ((sCurrentState & STATE_OFFHOOK) == STATE_OFFHOOK) {
                        StatRecorder.record("path_matrix_caller_show",
                                "key_end_incoming_call", "1");
                    } else {
                        StatRecorder.record("path_matrix_caller_show",
                                "key_end_incoming_call_ring", "1");
                    }
                }
                if ((sCurrentState & STATE_RINGING) == STATE_RINGING) {
                    // incoming call ring times.
                    if ((sCurrentState & STATE_OFFHOOK) == STATE_OFFHOOK) {
                        StatRecorder.record("path_matrix_caller_show",
                                "key_end_incoming_call", "1");
                    } else {
                        StatRecorder.record("path_matrix_caller_show",
                                "key_end_incoming_call_ring", "1");
                    }
                }
                // Setting the idle bit makes later idle events return early and lets the next
                // ringing event start a new call.
                sCurrentState |= STATE_IDLE;

                sOnCall = false;
                StatRecorder.record("path_national_ringtone",
                        "key_hangup", "1");
                // The ad check reads sStartTime, so it runs before the start time is cleared.
                checkToShowAd(context);
                // on a WCDMA SIM without wifi the start time is cleared after a delay
                if (NetworkUtil.isWifi() || !isWCDMA()) {
                    sStartTime = 0;
                } else {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            sStartTime = 0;
                        }
                    }, 4000, BackgroundExecutor.ThreadType.IO);
                }
            }
        }
    }

    /**
     * Decides if the call was effective: off-hook for longer than the config value
     * hangup_ots_duration in seconds, or any call that rang. With a duration of 30, off-hook at t
     * and idle at t+45 s gives 45000 > 30000, so it passes. A non-numeric config value makes
     * Integer.valueOf throw, which onReceive catches.
     */
    private void checkToShowAd(Context context) {
        int duration = Integer.valueOf(Controller.getInst().getResult("hangup_ots_duration"));
        if (((sStartTime != 0) && (System.currentTimeMillis() - sStartTime > duration * 1000L))
                || (sCurrentState & STATE_RINGING) == STATE_RINGING)
        {
            StatRecorder.record("path_national_ringtone",
                    "key_hangup_effective", "1");

            // Minimum gap between popups, in minutes. With 60, the time in pref last_popup_ad_show
            // must be more than 3,600,000 ms ago, else only the conflict stat is recorded. A
            // missing pref reads as 0, so the first check passes.
            int interval = Integer.valueOf(Controller.getInst().getResult("fate_hangupots_interval"));
            long lastPopupAdShowTime = PrefUtil.getKeyLong("last_popup_ad_show", 0);
            if (System.currentTimeMillis() - lastPopupAdShowTime > interval * 60000L) {
                // Without a network the ad is deferred: the flag lets HangupReceiver show it if
                // connectivity returns within 8 seconds.
                if (!NetworkUtil.isNetworkAvailable()) {
                    sHangupAdShow = true;
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            sHangupAdShow = false;
                        }
                    }, 8000, BackgroundExecutor.ThreadType.IO);
                    StatRecorder.record("path_national_ringtone",
                            "key_hangup_network_available", "0");
                } else {

                    // With a network, the reward view is finished when the hangup window may show;
                    // otherwise the native hangup ad plugin is called with 5000.
                    if (Controller.canShow("callershow_hangup_window")) {
                        MemoryMonitor.getInst().finishRewardView();
                    } else {
                        PluginUtil.doCall(AdsConstant.TYPE_HANGUP_NATIVE_ADS, 5000);
                    }
                    StatRecorder.record("path_national_ringtone",
                            "key_hangup_network_available", "1");
                }
            } else {
                StatRecorder.record("path_national_ringtone",
                        "key_hangup_conflict", "1");
            }
        }
    }

    /**
     * Compares the SIM operator code (the MCC+MNC string from getSimOperator) with one fixed code;
     * any other value, including null or empty, gives false.
     */
    private boolean isWCDMA() {
        TelephonyManager tm = (TelephonyManager) TPApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String ipOperator = tm.getSimOperator();

        if ("46001".equals(ipOperator)) {
            return true;
        }

        return false;
    }

}
