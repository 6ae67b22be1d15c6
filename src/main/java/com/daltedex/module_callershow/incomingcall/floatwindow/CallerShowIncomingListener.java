package com.daltedex.module_callershow.incomingcall.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.constants.PrefKeys;
import com.daltedex.module_callershow.incomingcall.IncomingCallManager;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.module_callershow.widget.ijkplayer.IjkVideoView;

import java.io.File;

/**
 * Shows the caller show of the calling number over the screen while a call rings in: the show's
 * video (its downloaded file under caller_show/<showId>, else its address), muted, with the
 * caller's name and number. The show comes from DataBaseHelper: the contact's own, else the
 * default one.
 */
public class CallerShowIncomingListener implements IncomingCallManager.IncomingListener {
    private static final String TAG = "CallerShowIncoming";
    private View mToast;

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
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        IjkVideoView video = new IjkVideoView(context);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout caller = new LinearLayout(context);
        caller.setOrientation(LinearLayout.VERTICAL);
        caller.setGravity(Gravity.CENTER_HORIZONTAL);
        caller.addView(text(context, CallerEntry.sInst.getContactNameByPhoneNumber(number), 28));
        caller.addView(text(context, number, 18));
        FrameLayout.LayoutParams callerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        callerParams.topMargin = context.getResources().getDisplayMetrics().heightPixels / 6;
        root.addView(caller, callerParams);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(root, params);
            mToast = root;
        } catch (Exception e) {
            TLog.e(TAG, "show caller show failed: " + e.getMessage());
            return;
        }
        video.setMute(true);
        video.setLooping(true);
        video.play(videoPath(info), null);
    }

    @Override
    public void onEndIncomingCall() {
        dismissCallerShowToast();
    }

    public void dismissCallerShowToast() {
        if (mToast == null) {
            return;
        }
        View toast = mToast;
        mToast = null;
        for (int i = 0; i < ((FrameLayout) toast).getChildCount(); i++) {
            View child = ((FrameLayout) toast).getChildAt(i);
            if (child instanceof IjkVideoView) {
                ((IjkVideoView) child).stop();
            }
        }
        try {
            ((WindowManager) CallerEntry.getAppContext().getSystemService(Context.WINDOW_SERVICE)).removeView(toast);
        } catch (Exception e) {
            TLog.e(TAG, "dismiss caller show failed: " + e.getMessage());
        }
    }

    private static TextView text(Context context, String content, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(content);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sizeSp);
        return view;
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
}
