package com.daltedex.smartdialer.v6.dtplugin;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.listener.ICheckLotteryEffectiveListener;
import com.daltedex.lottery.manager.CheckLotteryEffectiveManager;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.Music;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.MusicPlayerReceiver;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.Timer;
import java.util.TimerTask;

public class CallerShowDtWidget extends AppWidgetProvider {
    public static final String TAG = b.a("");

    public static final int OPEN_ACT_CODE = 0x3E9;
    public static final String START_ACT_ACTION = b.a("");
    public static final String START_TIMER_ACTION = b.a("");
    public static final String REFRESH_ACTION = b.a("");

    public static final int STATE_DATE = 1;
    public static final int STATE_WORD = 2;
    private int mCurState = STATE_DATE;

    private static Timer mTimer;
    private Context mContext;
    private Handler mHandler;
    private AppWidgetManager mLastManger;
    private long mLastChangeTime;

    private RemoteViews mRemoteViews;
    private int mAppWdgetId;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppWidgetManager mg = (AppWidgetManager) context.getSystemService(b.a(""));
        if (START_TIMER_ACTION.equals(intent.getAction())) {
            TLog.i(TAG, b.a(""));
            updateAppWidget(context, intent, mg);
        } else if (REFRESH_ACTION.equals(intent.getAction())) {
            updateAppWidget(context, intent, mg);
        }
    }

    private void updateAppWidget(Context context, Intent intent, AppWidgetManager mg) {
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget_launcher);
        mRemoteViews.setImageViewResource(R.id.iv_phone, EzalterUtil.getFlag_prize_p40Param() ? R.drawable.icon_prize_phone_p40 : R.drawable.icon_prize_phone);

        Music music = null;
        if (intent != null) {
            music = intent.getParcelableExtra(b.a(""));
            boolean isPlaying = intent.getBooleanExtra(b.a(""), false);
            updateRingInfo(music, isPlaying);
        }
        bindIntent(context, music);

        mg.updateAppWidget(new ComponentName(context, CallerShowDtWidget.class), mRemoteViews);
        StatRecorder.record(b.a(""), b.a(""), 1);
        TLog.i(TAG, b.a(""));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        TLog.i(TAG, b.a(""));
        StatRecorder.record(b.a(""), b.a(""), 1);
        if (null != context && null != appWidgetManager) {
            updateAppWidget(context, null, appWidgetManager);
        }
    }

    @Override
    public void onEnabled(Context context) {
        TLog.i(TAG, b.a(""));
        CallerShowDtWidgetManager.setWidgetEnabled(true);
        StatRecorder.record(b.a(""), b.a(""), 1);
        StatRecorder.record(b.a(""), b.a(""), Build.MODEL + b.a("") + Build.BRAND + b.a("") + Build.VERSION.RELEASE);
    }

    @Override
    public void onDisabled(Context context) {
        TLog.i(TAG, b.a(""));
        StatRecorder.record(b.a(""), b.a(""), 1);
        stopTimer();
        CallerShowDtWidgetManager.setWidgetEnabled(false);
    }

    private void updateRingInfo(Music music, boolean isPlaying) {
        if (mRemoteViews == null || music == null || TextUtils.isEmpty(music.getMusicName())) {
            return;
        }
        mRemoteViews.setTextViewText(R.id.tv_name, music.getMusicName());
        mRemoteViews.setImageViewResource(R.id.iv_play, isPlaying ? R.drawable.icon_widget_pause : R.drawable.icon_widget_play);
        if (AdUtils.isAdOpen()) {
            CheckLotteryEffectiveManager manager = new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
                @Override
                public void onActive(boolean isActive) {

                }

                @Override
                public void onCheck(boolean prizeActivityEffective) {
                    if (!prizeActivityEffective) {
                        mRemoteViews.setViewVisibility(R.id.view_phone_bg, View.GONE);
                        mRemoteViews.setViewVisibility(R.id.iv_phone, View.GONE);
                        mRemoteViews.setViewVisibility(com.daltedex.lottery.R.id.tv_phone, View.GONE);
                    }
                }
            });
            manager.checkLotteryEffective();
        } else {
            mRemoteViews.setViewVisibility(R.id.view_phone_bg, View.GONE);
            mRemoteViews.setViewVisibility(R.id.iv_phone, View.GONE);
            mRemoteViews.setViewVisibility(com.daltedex.lottery.R.id.tv_phone, View.GONE);
        }
    }

    private void bindIntent(Context context, Music music) {
        if (mRemoteViews != null) {
            Intent intent = new Intent(context, TPDTabActivity.class);
            if (music != null) {
                intent.putExtra(b.a(""), music);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.rl_widget, pi);

            Intent intent3 = new Intent(context, LotteryActivity.class);
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent3.putExtra(b.a(""), 6015);
            PendingIntent pi3 = PendingIntent.getActivity(context, 6, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.view_phone_bg, pi3);

            Intent intent7 = new Intent(b.a(""));
            intent7.setClass(context, MusicPlayerReceiver.class);
            if (music != null) {
                intent7.putExtra(b.a(""), music);
            }
            intent7.setPackage(context.getPackageName());
            PendingIntent previousPendingIntent = PendingIntent.getBroadcast(context, 1, intent7, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_next, previousPendingIntent);

            Intent intent10 = new Intent(b.a(""));
            intent10.setClass(context, MusicPlayerReceiver.class);
            if (music != null) {
                intent10.putExtra(b.a(""), music);
            }
            intent10.setPackage(context.getPackageName());
            PendingIntent holdPendingIntent = PendingIntent.getBroadcast(context, 7, intent10, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_pre, holdPendingIntent);

            Intent intent13 = new Intent(b.a(""));
            intent13.setClass(context, MusicPlayerReceiver.class);
            if (music != null) {
                intent13.putExtra(b.a(""), music);
            }
            intent13.setPackage(context.getPackageName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent13, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.iv_play, pendingIntent);
        }
    }

    private void startTimer(Context context, AppWidgetManager appWidgetManager) {
        synchronized (CallerShowDtWidget.class) {
            if (mTimer == null) {
                mLastManger = appWidgetManager;
                mContext = context;
                mTimer = new Timer();
                TimerTask mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        TLog.i(TAG, b.a(""));
                        long now = System.currentTimeMillis();
                        if (now - mLastChangeTime >= 30 * DateUtils.SECOND_IN_MILLIS) {
                            TLog.i(TAG, b.a(""));
                            mLastChangeTime = now;
                            if (mCurState == STATE_DATE) {
                                mCurState = STATE_WORD;
                            } else
                                mCurState = STATE_DATE;
                        }
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mContext != null) {
                                        updateAppWidget(mContext, null, mLastManger);
                                    }
                                }
                            });
                        }
                        // record the widget as alive at most once every half hour
                        if (now - PrefUtil.getKeyLong(b.a(""), 0) >= 30 * DateUtils.MINUTE_IN_MILLIS) {
                            PrefUtil.setKey(b.a(""), now);
                            StatRecorder.record(b.a(""), b.a(""), 1);
                        }
                    }
                };
                mHandler = new Handler();
                mTimer.schedule(mTimerTask, 5 * 1000, 5 * 1000);

                mLastChangeTime = System.currentTimeMillis();
            }
        }
    }

    private void stopTimer() {
        synchronized (CallerShowDtWidget.class) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }
}
