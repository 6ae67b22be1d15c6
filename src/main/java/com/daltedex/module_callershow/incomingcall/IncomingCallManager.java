package com.daltedex.module_callershow.incomingcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the phone's incoming-call events to the registered listeners: the phone-state broadcast
 * starts an incoming call (RINGING) and ends it (OFFHOOK or IDLE); DefaultCallManager ends it too
 * when the default-dialer call leaves the ringing state.
 */
public class IncomingCallManager {

    public interface IncomingListener {
        void onIncomingCall(String number);

        void onEndIncomingCall();
    }

    private static IncomingCallManager sInst;

    private final List<IncomingListener> mListeners = new ArrayList<>();
    private boolean mRinging;
    private BroadcastReceiver mReceiver;

    public static synchronized IncomingCallManager getInst() {
        if (sInst == null) {
            sInst = new IncomingCallManager();
        }
        return sInst;
    }

    public void registerIncomingListener(IncomingListener listener) {
        if (listener == null || mListeners.contains(listener)) return;
        mListeners.add(listener);
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    if (TextUtils.equals(state, TelephonyManager.EXTRA_STATE_RINGING)) {
                        onIncomingCall(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
                    } else {
                        onEndIncomingCall();
                    }
                }
            };
            BaseUtil.getAppContext().registerReceiver(mReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
    }

    public void unregisterIncomingListener(IncomingListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The broadcast comes once without the number and once with it (READ_CALL_LOG); the first one
     * that has a number starts the call.
     */
    public void onIncomingCall(String number) {
        if (mRinging || TextUtils.isEmpty(number)) return;
        mRinging = true;
        for (IncomingListener listener : new ArrayList<>(mListeners)) {
            listener.onIncomingCall(number);
        }
    }

    public void onEndIncomingCall() {
        if (!mRinging) return;
        mRinging = false;
        for (IncomingListener listener : new ArrayList<>(mListeners)) {
            listener.onEndIncomingCall();
        }
    }
}
