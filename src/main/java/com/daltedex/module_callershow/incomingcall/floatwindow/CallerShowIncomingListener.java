package com.daltedex.module_callershow.incomingcall.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.call.DefaultCallManager;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.incomingcall.IncomingCallManager;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.module_callershow.widget.IncomingCallWidget;
import com.daltedex.module_callershow.widget.IncomingGravityBallCallWidget;
import com.daltedex.module_callershow.widget.WidgetClickListener;
import com.daltedex.module_callershow.widget.gravityball.GravityBallUtil;

import java.io.File;

/**
 * Shows the caller show of the incoming number in a window over other apps while the phone rings,
 * and takes it away when the call is answered or ends. Shows of the gravity theme get the ball
 * widget, all others the video widget.
 */
public class CallerShowIncomingListener implements IncomingCallManager.IncomingListener {

    private static final String TAG = "CallerShowIncomingListener";

    private View mWindow;

    @Override
    public void onIncomingCall(String number) {
        Context context = BaseUtil.getAppContext();
        if (!PrefUtil.getKeyBoolean("open_caller_show", true) || mWindow != null) return;
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            TLog.i(TAG, "no overlay permission");
            return;
        }
        CallerShowMetaInfo info = DataBaseHelper.getInstance().getCallerShowByPhoneNum(number);
        if (info == null) return;
        CallerShowData data = new CallerShowData(info, number);
        String name = CallerShowUtil.getContactNameByPhoneNumberV2(number);
        WidgetClickListener clickListener = new WidgetClickListener() {
            @Override
            public void onPickupClick() {
                answer();
            }

            @Override
            public void onHangupClick() {
                hangup();
            }
        };
        if (info.catId == GravityBallUtil.CATID_GRAVITY_THEME) {
            IncomingGravityBallCallWidget widget = new IncomingGravityBallCallWidget(context);
            widget.setCallerShowData(data);
            widget.setIncomingInfo(name, number, CallerShowUtil.getContactPhotoByPhoneNumberV2(number));
            widget.setWidgetClickListener(clickListener);
            widget.showVideo();
            widget.startAnimation();
            mWindow = widget;
        } else {
            IncomingCallWidget widget = new IncomingCallWidget(context);
            widget.setIncomingInfo(name, number, CallerShowUtil.getContactPhotoByPhoneNumberV2(number));
            widget.setWidgetClickListener(clickListener);
            String path = findVideo(info.showId);
            if (path != null) {
                widget.play(path);
            }
            widget.startAnimation();
            mWindow = widget;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(mWindow, lp);
        DefaultCallManager.getInst().setIncomingCallWindowShow(true);
    }

    @Override
    public void onEndIncomingCall() {
        dismissCallerShowToast();
    }

    public void dismissCallerShowToast() {
        if (mWindow == null) return;
        View window = mWindow;
        mWindow = null;
        if (window instanceof IncomingCallWidget) {
            ((IncomingCallWidget) window).stopVideo();
        } else {
            ((IncomingGravityBallCallWidget) window).stopVideo();
        }
        ((WindowManager) BaseUtil.getAppContext().getSystemService(Context.WINDOW_SERVICE)).removeView(window);
        DefaultCallManager.getInst().setIncomingCallWindowShow(false);
    }

    /** The downloaded show: the first .mp4 under caller_show/<showId>. */
    private static String findVideo(int showId) {
        File[] files = ExternalStorage.getDirectory("caller_show" + File.separator + showId).listFiles();
        if (files == null) return null;
        for (File f : files) {
            if (f.getName().endsWith(".mp4")) return f.getAbsolutePath();
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private void answer() {
        String id = firstCallId();
        if (id != null) {
            DefaultCallManager.getInst().answer(id);
        } else if (Build.VERSION.SDK_INT >= 26) {
            try {
                ((TelecomManager) BaseUtil.getAppContext().getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
            } catch (SecurityException e) {
                TLog.printStackTrace(e);
            }
        }
        dismissCallerShowToast();
    }

    @SuppressLint("MissingPermission")
    private void hangup() {
        String id = firstCallId();
        if (id != null) {
            DefaultCallManager.getInst().disconnect(id);
        } else if (Build.VERSION.SDK_INT >= 28) {
            try {
                ((TelecomManager) BaseUtil.getAppContext().getSystemService(Context.TELECOM_SERVICE)).endCall();
            } catch (SecurityException e) {
                TLog.printStackTrace(e);
            }
        }
        dismissCallerShowToast();
    }

    private static String firstCallId() {
        android.telecom.Call call = DefaultCallManager.getInst().getFirstCall();
        return call == null ? null : DefaultCallManager.getInst().getCallId(call);
    }
}
