package com.daltedex.module_callershow.incomingcall.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.WindowManager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.call.DefaultCallManager;
import com.daltedex.module_callershow.constants.PrefKeys;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.incomingcall.IncomingCallManager;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.module_callershow.widget.IncomingCallWidget;
import com.daltedex.module_callershow.widget.IncomingGravityBallCallWidget;
import com.daltedex.module_callershow.widget.IncomingTransparentThemeCallWidget;
import com.daltedex.module_callershow.widget.WidgetClickListener;
import com.daltedex.module_callershow.widget.gravityball.GravityBallUtil;

import java.io.File;

/**
 * Shows the caller show of the ringing number in a window over other apps, and takes it away when
 * the incoming call ends. The show comes from DataBaseHelper (the contact's own, else the default
 * one); its theme picks the module's widget: gravity balls, the transparent theme over the camera,
 * else the show's video, muted. The widget gets the caller's name, number and photo, and its
 * answer and hang-up controls (in the saved call style, which IncomingView reads) act on the call
 * through DefaultCallManager, or through Telecom when the app isn't the default dialer.
 */
public class CallerShowIncomingListener implements IncomingCallManager.IncomingListener {
    private static final String TAG = "CallerShowIncoming";
    private View mWindow;

    private final WidgetClickListener mClickListener = new WidgetClickListener() {
        @Override
        public void onPickupClick() {
            answer();
        }

        @Override
        public void onHangupClick() {
            hangup();
        }
    };

    @Override
    public void onIncomingCall(String number) {
        Context context = CallerEntry.getAppContext();
        if (!PrefUtil.getKeyBoolean(PrefKeys.PREF_OPEN_CALLER_SHOW, true)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))) {
            return;
        }
        CallerShowMetaInfo info = DataBaseHelper.getInstance().getCallerShowByPhoneNum(number);
        if (info == null) {
            return;
        }
        dismissCallerShowToast();
        CallerShowData data = new CallerShowData(info, number);
        String name = CallerShowUtil.getContactNameByPhoneNumberV2(number);
        Bitmap photo = CallerShowUtil.getContactPhotoByPhoneNumberV2(number);
        if (info.catId == GravityBallUtil.CATID_GRAVITY_THEME) {
            IncomingGravityBallCallWidget widget = new IncomingGravityBallCallWidget(context);
            widget.setCallerShowData(data);
            widget.setIncomingInfo(name, number, photo);
            widget.setWidgetClickListener(mClickListener);
            if (show(context, widget)) {
                widget.showVideo();
                widget.startAnimation();
            }
        } else if (CallerShowThemeManager.getInst().isTranparentTheme(info.catId)) {
            IncomingTransparentThemeCallWidget widget = new IncomingTransparentThemeCallWidget(context);
            widget.setCallerShowData(data);
            widget.setIncomingInfo(name, number, photo);
            widget.setWidgetClickListener(mClickListener);
            if (show(context, widget)) {
                widget.showCamera();
                widget.startAnimation();
            }
        } else {
            IncomingCallWidget widget = new IncomingCallWidget(context);
            widget.setIncomingInfo(name, number, photo);
            widget.setWidgetClickListener(mClickListener);
            if (show(context, widget)) {
                widget.setVideoMute(true);
                widget.play(videoPath(info));
                widget.startAnimation();
            }
        }
    }

    @Override
    public void onEndIncomingCall() {
        dismissCallerShowToast();
    }

    public void dismissCallerShowToast() {
        if (mWindow == null) {
            return;
        }
        View window = mWindow;
        mWindow = null;
        if (window instanceof IncomingCallWidget) {
            ((IncomingCallWidget) window).stopVideo();
        } else if (window instanceof IncomingGravityBallCallWidget) {
            ((IncomingGravityBallCallWidget) window).stopVideo();
        } else {
            ((IncomingTransparentThemeCallWidget) window).stopVideo();
            ((IncomingTransparentThemeCallWidget) window).releaseCamera();
        }
        try {
            ((WindowManager) CallerEntry.getAppContext().getSystemService(Context.WINDOW_SERVICE)).removeView(window);
        } catch (Exception e) {
            TLog.e(TAG, "dismiss caller show failed: " + e.getMessage());
        }
        DefaultCallManager.getInst().setIncomingCallWindowShow(false);
    }

    /**
     * Puts the widget over the screen; false when the window can't be added.
     */
    private boolean show(Context context, View widget) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(widget, params);
        } catch (Exception e) {
            TLog.e(TAG, "show caller show failed: " + e.getMessage());
            return false;
        }
        mWindow = widget;
        DefaultCallManager.getInst().setIncomingCallWindowShow(true);
        return true;
    }

    /**
     * The show's downloaded video when there is one, else its address.
     */
    private static String videoPath(CallerShowMetaInfo info) {
        File[] files = new File(ExternalStorage.getDirectory("caller_show"), String.valueOf(info.showId)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    return file.getAbsolutePath();
                }
            }
        }
        return info.url;
    }

    /**
     * The window stays until the call leaves the ringing state (IncomingCallManager ends it); the
     * widgets dismiss it themselves after repeated tries that don't take.
     */
    @SuppressLint("MissingPermission")
    private static void answer() {
        Call call = DefaultCallManager.getInst().getFirstCall();
        if (call != null) {
            DefaultCallManager.getInst().answer(DefaultCallManager.getInst().getCallId(call));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                telecom().acceptRingingCall();
            } catch (SecurityException e) {
                TLog.printStackTrace(e);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private static void hangup() {
        Call call = DefaultCallManager.getInst().getFirstCall();
        if (call != null) {
            DefaultCallManager.getInst().disconnect(DefaultCallManager.getInst().getCallId(call));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                telecom().endCall();
            } catch (SecurityException e) {
                TLog.printStackTrace(e);
            }
        }
    }

    private static TelecomManager telecom() {
        return (TelecomManager) CallerEntry.getAppContext().getSystemService(Context.TELECOM_SERVICE);
    }
}
