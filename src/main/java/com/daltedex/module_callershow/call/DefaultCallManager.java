/*
 * Process-wide singleton that tracks the telecom Call objects the app handles, keyed by the id
 * from getCallId. It offers per-id operations such as answer, disconnect, hold, DTMF tones and
 * slot icons. addCall stores a call, puts another stored call on hold when there is more than one,
 * and launches CallActivity with both ids; removeCall drops the call. Listener sets kept per id
 * receive state changes through onCallStateChanged, which also ends the incoming-call UI once a
 * call moves past ringing. Audio getters read AudioManager, while audio changes are sent as
 * commands to CallerShowIncallService.
 */
package com.daltedex.module_callershow.call;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.incomingcall.CallerShowIncallService;
import com.daltedex.module_callershow.incomingcall.IncomingCallManager;
import com.daltedex.module_callershow.util.BuildInfoUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DefaultCallManager {

    private static final String TAG = "DefaultCallManager";

    private static DefaultCallManager sInst;

    /**
     * Changed only by setIncomingCallWindowShow. While it is true, addCall does not launch
     * CallActivity.
     */
    private boolean mIncomingWindowShow;

    public static synchronized DefaultCallManager getInst() {
        if (sInst == null) {
            sInst = new DefaultCallManager();
        }
        return sInst;
    }

    /**
     * Stored calls by id. HashMap order is unspecified, so the call picked first in addCall,
     * getFirstCall and getSubCallId depends on hashing, not on arrival order.
     */
    private HashMap<String, Call> mCallList = new HashMap<>();
    /**
     * Listener sets per call id. An entry can exist before its call is added, because registration
     * does not require a stored call.
     */
    private HashMap<String, Set<IDefaultCallInterface>> mCallStateList = new HashMap<>();

    public boolean hasDefaultCall() {
        return mCallList.size() > 0;
    }

    public int getCurrentCallSize() {
        return mCallList.size();
    }

    /**
     * True when any stored call is ringing; returns false when no call is stored.
     */
    @TargetApi(23)
    public boolean isCurrentCallRinging() {
        if (mCallList.size() > 0) {
            for (Call call : mCallList.values()) {
                if (call.getState() == Call.STATE_RINGING) {
                    return true;
                }
            }
        }
        return false;
    }

    @TargetApi(23)
    public void addCall(Call call) {
        // If both lookups in getCallId fail, the id is null and the call is stored under a null
        // key, which HashMap permits.
        String id = getCallId(call);
        mCallList.put(id, call);
        String subId = null;
        // A further call puts one other stored call (the first in map order) on hold and passes it
        // on as the sub call.
        if (mCallList.size() > 1) {
            for (String cid : mCallList.keySet()) {
                if (!TextUtils.equals(cid, id)) {
                    hold(cid, true);
                    subId = cid;
                    break;
                }
            }
        }
        // When the incoming window flag is set, nothing is started here.
        // setIncomingCallWindowShow(false) later starts the activity when exactly one call
        // remains.
        if (!mIncomingWindowShow) {
            CallActivity.start(CallerEntry.getAppContext(), id, subId);
        }
    }

    /**
     * Listeners registered under this id stay in mCallStateList.
     */
    @TargetApi(23)
    public void removeCall(Call call) {
        mCallList.remove(getCallId(call));
    }

    /**
     * Notifies every listener registered for the call's id. It then ends the incoming-call UI for
     * any state numerically above STATE_RINGING (2): STATE_ACTIVE (4) triggers it, while
     * STATE_DIALING (1) does not.
     */
    @TargetApi(23)
    public void onCallStateChanged(Call call, int newState) {
        String id = getCallId(call);
        if (mCallStateList.containsKey(id)) {
            for (IDefaultCallInterface i : mCallStateList.get(id)) {
                i.onCallStateChaned(newState);
            }
        }
        if (newState > Call.STATE_RINGING) {
            IncomingCallManager.getInst().onEndIncomingCall();
        }
    }

    /**
     * Asks Call.Details for getTelecomCallId through reflection rather than calling it directly.
     * If that throws, the handle's scheme-specific part is used instead, which is the number in a
     * tel: URI, so two calls to one number would get the same id. If both fail, the result is
     * null.
     */
    @TargetApi(23)
    public String getCallId(Call call) {
        String id = null;
        Call.Details detail = call.getDetails();
        try {
            Method method = Class.forName("android.telecom.Call$Details").getMethod("getTelecomCallId");
            id = (String) method.invoke(detail);
        } catch (Exception e) {
            TLog.printStackTrace(e);
            try {
                id = detail.getHandle().getSchemeSpecificPart();
            } catch (Exception ignored) {
            }
        }
        return id;
    }

    /**
     * Returns null for an unknown id, but an empty string when the call exists and its handle
     * cannot be read.
     */
    @TargetApi(23)
    public String getNumberFromCallId(String id) {
        if (!mCallList.containsKey(id)) return null;
        String number = "";
        try {
            Call call = mCallList.get(id);
            Call.Details detail = call.getDetails();
            Uri uri = detail.getHandle();
            number = uri.getSchemeSpecificPart();
        } catch (Exception ignored) {
        }
        return number;
    }

    /**
     * The set is a HashSet, so adding the same listener twice has no effect. If the call is
     * already stored, its current state is reported at once, so a listener that registers late
     * still learns the state.
     */
    @TargetApi(23)
    public void registerCallStateListener(String id, IDefaultCallInterface listener) {
        Set<IDefaultCallInterface> list;
        if (mCallStateList.containsKey(id)) {
            list = mCallStateList.get(id);
        } else {
            list = new HashSet<>();
        }
        list.add(listener);
        mCallStateList.put(id, list);
        if (getCallFromId(id) != null) {
            listener.onCallStateChaned(getCallFromId(id).getState());
        }
    }

    /**
     * The id's set is removed once it becomes empty, so onCallStateChanged skips ids that have no
     * listeners.
     */
    public void unregisterCallStateListener(String id, IDefaultCallInterface listener) {
        if (!mCallStateList.containsKey(id)) return;
        Set<IDefaultCallInterface> list = mCallStateList.get(id);
        list.remove(listener);
        if (list.size() == 0) {
            mCallStateList.remove(id);
        } else {
            mCallStateList.put(id, list);
        }
    }

    public Call getCallFromId(String id) {
        if (mCallList.containsKey(id)) return mCallList.get(id);
        return null;
    }

    /**
     * Returns whichever call the HashMap iterates first, or null when none is stored.
     */
    public Call getFirstCall() {
        if (mCallList.size() == 0) return null;
        return mCallList.values().iterator().next();
    }

    /**
     * Returns false for an unknown id; a stat is recorded only when the call exists.
     */
    @TargetApi(23)
    public boolean disconnect(String id) {
        if (mCallList.containsKey(id)) {
            mCallList.get(id).disconnect();
            StatRecorder.record("path_matrix_caller_show", "key_default_page_incoming_hangup", "1");
            return true;
        }
        return false;
    }

    @TargetApi(23)
    public boolean answer(String id) {
        if (mCallList.containsKey(id)) {
            // The argument is the VideoProfile state, and 0 is STATE_AUDIO_ONLY.
            mCallList.get(id).answer(0);
            StatRecorder.record("path_matrix_caller_show", "key_default_page_incoming_answer", "1");
            return true;
        }
        return false;
    }

    /**
     * Exceptions from playDtmfTone are swallowed and reported as false.
     */
    @TargetApi(23)
    public boolean playNumberTone(String id, char number) {
        if (mCallList.containsKey(id)) {
            try {
                mCallList.get(id).playDtmfTone(number);
                return true;
            } catch (Exception ignored) {

            }
        }
        return false;
    }

    /**
     * Resolves the phone account behind the call's account handle and loads its icon. Null is
     * returned only for an unknown id.
     */
    @TargetApi(23)
    public Drawable getSlotIcon(String id) {
        if (mCallList.containsKey(id)) {
            PhoneAccountHandle p = mCallList.get(id).getDetails().getAccountHandle();
            return ((TelecomManager) CallerEntry.getAppContext().getSystemService(Context.TELECOM_SERVICE)).getPhoneAccount(p).getIcon().loadDrawable(CallerEntry.getAppContext());
        }
        return null;
    }

    /**
     * addCall uses this to park the other call; returns false for an unknown id.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(23)
    public boolean hold(String id, boolean on) {
        if (mCallList.containsKey(id)) {
            if (on) {
                mCallList.get(id).hold();
            } else {
                mCallList.get(id).unhold();
            }
            return true;
        }
        return false;
    }

    public boolean isMicrophoneMute() {
        AudioManager am = (AudioManager) CallerEntry.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return am.isMicrophoneMute();
    }

    /**
     * Sends a command string to CallerShowIncallService instead of setting AudioManager directly,
     * unlike the getter above.
     */
    public void setMicrophoneMute(boolean mute) {
        CallerShowIncallService.startService(mute ? "muteOn" : "muteOff");
    }

    public boolean isSpeakPhoneOn() {
        AudioManager am = (AudioManager) CallerEntry.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return am.isSpeakerphoneOn();
    }

    @TargetApi(23)
    public void setSpeakPhoneOn(boolean on) {
        TLog.i(TAG, "set speak phone on : " + on);
        CallerShowIncallService.startService(on ? "speakerOn" : "speakerOff");
    }

    /**
     * Opens the system dial pad with ACTION_CALL_BUTTON in a new task, so another call can be
     * placed.
     */
    public void addOneMoreCall() {
        Intent intent;
        intent = new Intent(Intent.ACTION_CALL_BUTTON);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallerEntry.getAppContext().startActivity(intent);
    }

    /**
     * Unlike addCall, this loop does not break, so with three or more calls the last non-main id
     * in map order wins. It returns null when fewer than two calls are stored.
     */
    public String getSubCallId(String mainId) {
        String subCallId = null;
        if (mCallList.size() > 1) {
            for (String cid : mCallList.keySet()) {
                if (!TextUtils.equals(cid, mainId)) {
                    subCallId = cid;
                }
            }
        }
        return subCallId;
    }

    /**
     * Has effect only when BuildInfoUtil.isXiaomiMix() is true. Clearing the flag while exactly
     * one call is stored, and that call is neither disconnected nor disconnecting, starts
     * CallActivity for it with an empty sub id. That covers the launch addCall skipped.
     */
    public void setIncomingCallWindowShow(boolean show) {
        if (!BuildInfoUtil.isXiaomiMix()) return;
        TLog.i(TAG, "miaomi mix special");
        mIncomingWindowShow = show;
        if (!show && mCallList.size() == 1) {
            for (String cid : mCallList.keySet()) {
                Call call = mCallList.get(cid);
                if (call != null && call.getState() != Call.STATE_DISCONNECTED && call.getState() != Call.STATE_DISCONNECTING) {
                    CallActivity.start(CallerEntry.getAppContext(), cid, "");
                }
            }
        }
    }
}
