package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.listener.ICheckLotteryEffectiveListener;
import com.daltedex.lottery.manager.CheckLotteryEffectiveManager;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

public class NotificationCreater {

    private static boolean hasLottery = false;
    private static boolean isShownOnNotification = false;
    private static boolean needRefresh = true;

    public static final String ACTION_LOTTERY = b.a("");
    public static final String CHANNEL_ID = b.a("");
    public static final String CHANNEL_NAME = b.a("");
    public static final int CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_LOW;

    public static void initChannelIfNeeded(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(b.a(""));
            if (manager == null) {
                return;
            }
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, CHANNEL_IMPORTANCE);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
    }

    private static void openNotificationSetting(Context context, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intent = new Intent(b.a(""));
                intent.putExtra(b.a(""), context.getPackageName());
                intent.putExtra(b.a(""), channel.getId());
                context.startActivity(intent);
            }
        }
    }

    public static void notifyLottery(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(b.a(""));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.notification_lottery_title));
        builder.setContentText(context.getString(R.string.notification_lottery_crontab));
        builder.setShowWhen(true);
        builder.setSmallIcon(com.daltedex.lottery.R.drawable.icon_dialer);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Intent intent = new Intent(context, TPDTabActivity.class);
        intent.putExtra(ACTION_LOTTERY, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(1, builder.build());

        boolean isEnable = NotificationUtil.isNotificationEnabled(context);
        Log.d(b.a(""), b.a("") + isEnable);
        StatRecorder.record(b.a(""), isEnable ? 1 : 0);
    }

    public static void create(final Context context, final Music music, final boolean play, final boolean isCollected, boolean needUpdateRingInfo) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(b.a(""));
        if (null == notificationManager) {
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        RemoteViews bigContentView = getNotifyRemoteView(context, music, play, isCollected, true);
        RemoteViews smallContentView = getNotifyRemoteView(context, music, play, isCollected, false);
        Notification notify = builder.setSmallIcon(com.daltedex.lottery.R.drawable.icon_dialer)
                .setTicker(b.a(""))
                .setOngoing(true)
                .setShowWhen(false)
                .setAutoCancel(false)
                .setContent(smallContentView)
                .setCustomBigContentView(bigContentView)
                .setPriority(Notification.PRIORITY_MAX)
                .build();

        //异步获取取乐事件，获取到消息弹出更新通知栏的通知
        if (needUpdateRingInfo) {
            updateRingInfo(context, music, play, isCollected);
        }
        notificationManager.notify(0, notify);

        boolean isEnable = NotificationUtil.isNotificationEnabled(context);
        Log.d(b.a(""), b.a("") + play);
        if (!isShownOnNotification) {
            try {
                Map<String, Object> value = new HashMap<>();
                value.put(b.a(""), isEnable);
                StatRecorder.recordRingTonePlayer(b.a(""), value);
            } catch (Throwable e) {

            }
        }
        isShownOnNotification = true;
    }

    private static RemoteViews getNotifyRemoteView(final Context context, final Music music, final boolean play, final boolean isCollected, boolean isBigView) {
        RemoteViews views = new RemoteViews(
                context.getPackageName(),
                isBigView ? R.layout.notification_music_player_v2_big : R.layout.notification_music_player_v2_small
        );
        views.setImageViewResource(com.compat.R.id.icon, (EzalterUtil.getFlag_prize_p40Param() ? R.drawable.icon_notify_p40 : R.drawable.icon_notify));
        views.setTextViewText(R.id.name, null == music ? "" : music.getMusicName());
        views.setTextViewText(R.id.author, null == music ? "" : music.getMusicAuthor());
        views.setImageViewResource(com.daltedex.lottery.R.id.play, play ? R.drawable.icon_noti_play : R.drawable.icon_noti_stop);
        views.setImageViewResource(R.id.zan, isCollected ? R.drawable.icon_noti_zan : R.drawable.icon_noti_unzan);
        if (hasLottery) {
            //开启抽奖页面
            Intent intent = new Intent(context, LotteryActivity.class);
            if (null != music) {
                intent.putExtra(b.a(""), music);
            }
            intent.putExtra(b.a(""), 6016);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(com.compat.R.id.icon, pendingIntent);
        } else {
            //开启主界面
            views.setImageViewResource(com.compat.R.id.icon, com.daltedex.lottery.R.drawable.icon_dialer);
            Intent intent1 = new Intent(context, TPDTabActivity.class);
            if (null != music) {
                intent1.putExtra(b.a(""), music);
            }
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 5, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(com.compat.R.id.icon, pendingIntent1);
        }

        //点击通知主内容时，启动首页
        Intent contentIntent = new Intent(context, TPDTabActivity.class);
        if (null != music) {
            contentIntent.putExtra(b.a(""), music);
        }
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 5, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(com.daltedex.lottery.R.id.content, pendingIntent);

        Intent intent = new Intent(b.a(""));
        intent.setClass(context, MusicPlayerReceiver.class);
        if (null != music) {
            intent.putExtra(b.a(""), music);
        }
        intent.setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.next, pi);

        Intent intent2 = new Intent(b.a(""));
        intent2.setClass(context, MusicPlayerReceiver.class);
        if (null != music) {
            intent2.putExtra(b.a(""), music);
        }
        intent2.setPackage(context.getPackageName());
        PendingIntent pi2 = PendingIntent.getBroadcast(context, 7, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.last, pi2);

        Intent intent1 = new Intent(b.a(""));
        intent1.setClass(context, MusicPlayerReceiver.class);
        if (null != music) {
            intent1.putExtra(b.a(""), music);
        }
        intent1.setPackage(context.getPackageName());
        PendingIntent pi1 = PendingIntent.getBroadcast(context, 2, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(com.daltedex.lottery.R.id.play, pi1);

        Intent intent3 = new Intent(b.a(""));
        intent3.setClass(context, MusicPlayerReceiver.class);
        if (null != music) {
            intent3.putExtra(b.a(""), music);
        }
        intent3.setPackage(context.getPackageName());
        PendingIntent pi3 = PendingIntent.getBroadcast(context, 2, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.zan, pi3);
        return views;
    }

    private static void updateRingInfo(Context context, Music music, boolean play, boolean isCollected) {
        if (needRefresh && null != music && !TextUtils.isEmpty(music.getMusicName()) && AdUtils.isAdOpen())
            (new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {

                @Override
                public void onCheck(boolean hasEffective) {
                    hasLottery = hasEffective;
                    NotificationCreater.create(context, music, play, isCollected, false);
                }

                @Override
                public void onActive(boolean active) {

                }
            })).checkLotteryEffective();
    }


}
