package com.daltedex.module_callershow.incomingcall;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.daltedex.module_callershow.CallerEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when a call rings in and when the ringing ends (answered, rejected or
 * missed). It follows the phone's call state from the first registration on; the in-call service
 * also reports the end of an incoming call through onEndIncomingCall.
 */
public class IncomingCallManager {
    public interface IncomingListener {
        void onIncomingCall(String number);

        void onEndIncomingCall();
    }

    private static IncomingCallManager sInst;
    private final List<IncomingListener> mListeners = new ArrayList<>();
    private boolean mListening;
    private boolean mRinging;

    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                onIncomingCall(incomingNumber);
            } else {
                onEndIncomingCall();
            }
        }
    };

    public static synchronized IncomingCallManager getInst() {
        if (sInst == null) {
            sInst = new IncomingCallManager();
        }
        return sInst;
    }

    public void registerIncomingListener(IncomingListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (!mListening) {
            TelephonyManager tm = (TelephonyManager) CallerEntry.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            mListening = true;
        }
    }

    public void unregisterIncomingListener(IncomingListener listener) {
        mListeners.remove(listener);
    }

    public void onIncomingCall(String number) {
        mRinging = true;
        for (IncomingListener listener : new ArrayList<>(mListeners)) {
            listener.onIncomingCall(number);
        }
    }

    public void onEndIncomingCall() {
        if (!mRinging) {
            return;
        }
        mRinging = false;
        for (IncomingListener listener : new ArrayList<>(mListeners)) {
            listener.onEndIncomingCall();
        }
    }
}
