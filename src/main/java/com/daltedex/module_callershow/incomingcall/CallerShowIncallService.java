/*
 * Receives calls from the telecom framework, registers them with DefaultCallManager, and keeps a
 * foreground notification in step with each call's state. onCallAdded registers a shared
 * Call.Callback whose onStateChanged passes the state to DefaultCallManager and then to
 * updateNotification. That method rebuilds the notification text, starts a one-second timer when a
 * call becomes active, and stops the timer and foreground status on disconnect. The timer
 * subscription is the only mutable field and is shared by startTiming, stopTiming and the tick
 * handler. startService sends an action string that onStartCommand maps to speaker or mute
 * changes, and preferences record whether calls can be held or added.
 */
package com.daltedex.module_callershow.incomingcall;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.call.CallActivity;
import com.daltedex.module_callershow.call.DefaultCallManager;
import com.daltedex.module_callershow.util.BuildInfoUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 注意：
 * 1. A note about permissions. the InCallService has to be protected with the android.permission.BIND_INCALL_SERVICE permission.
 * 2. only the default dialer app or the Telecom system service are allowed to bind to the InCallService,
 * 3. service has to handle the android.telecom.InCallService#SERVICE_INTERFACE intent in its intent-filter.
 */

@SuppressLint("OverrideAbstract")
public class CallerShowIncallService extends InCallService {
    /**
     * Default channel id, kept when the adapter lookup in getChannelId throws.
     */
    public static final String CHANNEL_ID_TAKEOVER_DAILING = "daltedex_smartdialer_dialing";
    private static final String TAG = "CallerShowIncallService";
    /**
     * Interval subscription that runs while a call is active and is null when no timer runs;
     * startTiming checks it so only one timer exists at a time.
     */
    private Subscription mTimingSubscription;

    /**
     * One callback instance is shared by all tracked calls: onCallAdded registers it and
     * onCallRemoved unregisters it.
     */
    private Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            TLog.i(TAG, "state : " + state);
            DefaultCallManager.getInst().onCallStateChanged(call, state);
            updateNotification(call, state);
        }

        @Override
        public void onCallDestroyed(Call call) {
            call.hold();
            super.onCallDestroyed(call);
            TLog.i(TAG, "onCallDestroyed");
        }
    };

    /**
     * Starts this service with an action that onStartCommand reads; "speakerOn", "speakerOff",
     * "muteOn" and "muteOff" are acted on, and any other action changes nothing.
     */
    public static void startService(String action) {
        Intent intent = new Intent(CallerEntry.getAppContext(), CallerShowIncallService.class);
        intent.setAction(action);
        CallerEntry.getAppContext().startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The route checks and the mute checks are separate chains, but an intent carries only
            // one action, so at most one of the four branches runs.
            if (TextUtils.equals(intent.getAction(), "speakerOn")) {
                setAudioRoute(CallAudioState.ROUTE_SPEAKER);
            } else if (TextUtils.equals(intent.getAction(), "speakerOff")) {
                setAudioRoute(CallAudioState.ROUTE_EARPIECE);
            }
            if (TextUtils.equals(intent.getAction(), "muteOn")) {
                setMuted(true);
            } else if (TextUtils.equals(intent.getAction(), "muteOff")) {
                setMuted(false);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);
        // A true value is written to "can_hold" only when BuildInfoUtil.isOppo() is true; a false
        // value is not written here, so an earlier true stays until onCallAdded overwrites it.
        if (canAddCall && BuildInfoUtil.isOppo()) {
            PrefUtil.setKey("can_hold", canAddCall);
        }
        TLog.i(TAG, "onCanAddCallChanged canAddCall: %s, currentCallSize: %s", canAddCall, DefaultCallManager.getInst().getCurrentCallSize());
        // "add_call" is written only while the manager tracks no calls, so it keeps the value seen
        // when no call is in progress.
        if (DefaultCallManager.getInst().getCurrentCallSize() == 0) {
            PrefUtil.setKey("add_call", canAddCall);
            TLog.i(TAG, "onCanAddCallChanged" + canAddCall);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onCallAdded(final Call call) {
        super.onCallAdded(call);
        TLog.i(TAG, "onCallAdded");
        // A call for which the manager returns an empty id is ignored completely: it gets no
        // callback, no tracking and no notification.
        if (TextUtils.isEmpty(DefaultCallManager.getInst().getCallId(call))) {
            TLog.i(TAG, "callId is empty return");
            return;
        }
        call.registerCallback(callback);
        // The service's current can-add-call value is stored under "can_hold" for every tracked
        // call and overwrites any earlier value.
        final boolean canHold = canAddCall();
        PrefUtil.setKey("can_hold", canHold);
        TLog.i(TAG, "can add call : " + canHold);
        DefaultCallManager.getInst().addCall(call);
        // The first notification has empty text, and later state changes replace it. Because the
        // notification is posted through startForeground, the service is in the foreground as soon
        // as a call is tracked.
        generateDialingNotification(DefaultCallManager.getInst().getCallId(call), "");
    }

    /**
     * Returns whatever the adapter supplies for "takeover_dialing_channel_id". If that lookup or
     * the String cast throws, the constant default is kept instead.
     */
    private String getChannelId() {
        String channelId = CHANNEL_ID_TAKEOVER_DAILING;
        try {
            channelId = (String) BaseUtil.getAdapter().getExtraInfo("takeover_dialing_channel_id");
        } catch (Exception ignore) {
        }
        return channelId;
    }

    /**
     * Builds the call notification from the contact name and photo found for the call's number.
     * Its content intent opens CallActivity with the main and sub call ids. It is posted through
     * startForeground with an id from callId.hashCode(), so repeated calls for the same id replace
     * one notification instead of adding new ones.
     */
    private void generateDialingNotification(String callId, String content) {
        final String phoneNumber = DefaultCallManager.getInst().getNumberFromCallId(callId);
        String title = CallerShowUtil.getContactNameByPhoneNumberV2(phoneNumber);
        Bitmap bitmap = CallerShowUtil.getContactPhotoByPhoneNumberV2(phoneNumber);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getChannelId());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(android.R.drawable.stat_sys_speakerphone);
        builder.setLargeIcon(bitmap);
        builder.setAutoCancel(false);

        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("PARAMS_MAIN_PHONE_ID", callId);
        intent.putExtra("PARAMS_SUB_PHONE_ID", DefaultCallManager.getInst().getSubCallId(callId));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Because the request code is 0 and FLAG_UPDATE_CURRENT is set, all calls share one
        // PendingIntent, and its extras are replaced by the ids of the most recent call.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);


        int notificationId = 0;
        if (callId != null) {
            notificationId = callId.hashCode();
        }
        startForeground(notificationId, builder.build());
    }

    /**
     * Dialing, ringing, connecting and disconnecting rebuild the notification with a fixed label.
     * Active starts the timer, whose ticks replace the label with the elapsed time. Disconnected
     * stops the timer and removes the foreground notification. New, holding and phone-account
     * selection only log.
     */
    private void updateNotification(Call call, int state) {
        switch (state) {
            case Call.STATE_NEW:
                break;
            case Call.STATE_DIALING:
                TLog.i(TAG, "STATE_DIALING");
                generateDialingNotification(DefaultCallManager.getInst().getCallId(call), "正在呼叫");
                break;
            case Call.STATE_RINGING:
                TLog.i(TAG, "STATE_RINGING");
                generateDialingNotification(DefaultCallManager.getInst().getCallId(call), "来电");
                break;
            case Call.STATE_HOLDING:
                TLog.i(TAG, "STATE_HOLDING");
                break;
            case Call.STATE_ACTIVE:
                TLog.i(TAG, "STATE_ACTIVE");
                startTiming(DefaultCallManager.getInst().getCallId(call));
                break;
            case Call.STATE_DISCONNECTED:
                TLog.i(TAG, "STATE_DISCONNECTED");
                stopTiming();
                // Passing true removes the notification as well as ending foreground status.
                stopForeground(true);
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                TLog.i(TAG, "STATE_SELECT_PHONE_ACCOUNT");
                break;
            case Call.STATE_CONNECTING:
                TLog.i(TAG, "STATE_CONNECTING");
                generateDialingNotification(DefaultCallManager.getInst().getCallId(call), "正在连接");
                break;
            case Call.STATE_DISCONNECTING:
                TLog.i(TAG, "STATE_DISCONNECTING");
                // The timer is stopped before the label is set, so a later tick cannot overwrite
                // the disconnecting text with a duration.
                stopTiming();
                generateDialingNotification(DefaultCallManager.getInst().getCallId(call), "正在挂断");
                break;
            default:
        }
    }

    private void stopTiming() {
        // Unsubscribing ends the interval, and clearing the field lets the next startTiming create
        // a new timer.
        if (mTimingSubscription != null && !mTimingSubscription.isUnsubscribed()) {
            mTimingSubscription.unsubscribe();
        }
        mTimingSubscription = null;
    }

    private void startTiming(final String callId) {
        TLog.i(TAG, "startTiming called.");
        // If a timer is already running, this call does nothing, so the running timer keeps
        // refreshing the call id it was started with.
        if (mTimingSubscription == null) {
            // The first tick comes after one second and then every second after that. Ticks are
            // delivered on the main thread, where the notification is rebuilt, and an error is
            // logged and ends the subscription.
            mTimingSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    refreshDurationInfo(callId);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    TLog.e(TAG, "interval error : " + throwable.getMessage());
                                    TLog.printStackTrace(throwable);
                                }
                            }
                    );
        }
    }

    /**
     * Elapsed time is the wall clock minus the call's connect time, truncated to whole seconds.
     * For example, 125,900 ms gives 125 s, which is shown as "02:05".
     */
    private void refreshDurationInfo(String callId) {
        final Call call = DefaultCallManager.getInst().getCallFromId(callId);
        final long currentTime = System.currentTimeMillis();
        final long connectTime = call.getDetails().getConnectTimeMillis();
        long duration = currentTime - connectTime;
        int durationSeconds = (int) (duration / 1000);
        final String durationStr = generateDurationStr(durationSeconds);
        generateDialingNotification(callId, durationStr);
    }

    /**
     * Formats seconds as zero-padded mm:ss without capping minutes at 59. For example, 7 gives
     * "00:07", 42 gives "00:42", and 3725 gives 62 minutes with 5 left over, "62:05".
     */
    private String generateDurationStr(int durationSeconds) {
        if (durationSeconds >= 60) {
            long durationMinute = durationSeconds / 60;
            int durationM = (int) (durationSeconds - durationMinute * 60);
            if (durationMinute < 10) {
                if (durationM < 10) {
                    return String.format(Locale.CHINA, "0%d:0%d", durationMinute, durationM);
                } else {
                    return String.format(Locale.CHINA, "0%d:%d", durationMinute, durationM);
                }
            } else {
                if (durationM < 10) {
                    return String.format(Locale.CHINA, "%d:0%d", durationMinute, durationM);
                } else {
                    return String.format(Locale.CHINA, "%d:%d", durationMinute, durationM);
                }
            }

        } else {
            if (durationSeconds < 10) {
                return String.format(Locale.CHINA, "00:0%d", durationSeconds);
            } else {
                return String.format(Locale.CHINA, "00:%d", durationSeconds);
            }
        }
    }

    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();
        TLog.i(TAG, "onSilenceRinger");
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        TLog.i(TAG, "onCallRemoved");
        // The callback is unregistered before the manager drops the call, so the removed call
        // sends no more state changes into this service.
        call.unregisterCallback(callback);
        DefaultCallManager.getInst().removeCall(call);
    }
}
