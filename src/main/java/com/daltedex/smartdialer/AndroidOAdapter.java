package com.daltedex.smartdialer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.lottery.R;
import com.daltedex.smartdialer.utils.PackageUtil;
import com.elrobex.night.b;

import java.io.File;

public class AndroidOAdapter {

    public static void bindAllService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                BaseUtil.getAppContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            int flag = 1;
            Context appContext = context.getApplicationContext();

            String TAG = b.a("");
            String tempText = b.a("");
            Log.d(TAG, tempText);

            Intent intent = new Intent(appContext, TService.class);
            appContext.getApplicationContext().bindService(intent, new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, flag);

            Intent intent1 = new Intent(appContext, RService.class);
            appContext.getApplicationContext().bindService(intent1, new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, flag);
        }
    }

    public static void startService(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String TAG = b.a("");
        String className = intent.getComponent().getClassName();
        String action = intent.getAction();
        String tempText = b.a("");
        Log.d(TAG, tempText + className + b.a("") + action);
        StatRecorder.record(b.a(""), b.a(""),
                b.a(""));

        try {
            context.startService(intent);
        } catch (Exception e) {
            StatRecorder.record(b.a(""), b.a(""),
                    b.a(""));

            String TAG2 = b.a("");
            String tempText2 = b.a("");
            Log.d(TAG2, tempText2 + e.getMessage());

            if (b.a("").equals(intent.getComponent().getClassName())) {
                AndroidOHandler.getInst().sendBroadcastReceiver(intent);
            }
            e.printStackTrace();
        }
    }

    public static Notification getNotification(Context context, NotificationManager manager,
                                               NotificationParams params) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                TPApplication.getAppContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            int importance;
            if (params.flags >= 32) {
                importance = NotificationManager.IMPORTANCE_HIGH;
            } else {
                importance = NotificationManager.IMPORTANCE_DEFAULT;
            }
            NotificationChannel notificationChannel = new NotificationChannel(params.channelID,
                    params.channelName, importance);
            notificationChannel.enableVibration(params.isVibrationOn);
            if (!params.isRingOn) {
                notificationChannel.setSound(null, null);
            }
            if (manager != null) {
                try {
                    manager.createNotificationChannel(notificationChannel);
                } catch (Exception e) {
                }
            }
            Notification.Builder builder = new Notification.Builder(context, params.channelID);
            builder.setTicker(params.ticker)
                    .setContentTitle(params.title)
                    .setContentText(params.content)
                    .setOngoing(params.ongoing)
                    .setAutoCancel(params.couldCancel);
            if (params.largeIcon != null) {
                builder.setLargeIcon(params.largeIcon);
            }
            builder.setSmallIcon(R.drawable.shortcut_icon);
            if (params.smallIcon > 0) {
                builder.setSmallIcon(params.smallIcon);
            }
            if (params.intent != null) {
                builder.setContentIntent(params.intent);
            }
            if (params.deleteIntent != null) {
                builder.setDeleteIntent(params.deleteIntent);
            }
            if (params.remoteViews != null) {
                builder.setCustomContentView(params.remoteViews);
            }
            if (params.when > 0) {
                builder.setWhen(params.when);
            }
            notification = builder.build();
        } else {
            int defaults = 0;
            if (params.isVibrationOn) {
                defaults = Notification.DEFAULT_VIBRATE;
            }
            if (params.isRingOn) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setTicker(params.ticker)
                    .setContentTitle(params.title)
                    .setContentText(params.content)
                    .setOngoing(params.ongoing)
                    .setAutoCancel(params.couldCancel)
                    .setDefaults(defaults);
            if (params.largeIcon != null) {
                builder.setLargeIcon(params.largeIcon);
            }
            builder.setSmallIcon(R.drawable.icon_dialer);
            if (params.smallIcon > 0) {
                builder.setSmallIcon(params.smallIcon);
            }
            if (params.intent != null) {
                builder.setContentIntent(params.intent);
            }
            if (params.deleteIntent != null) {
                builder.setDeleteIntent(params.deleteIntent);
            }
            if (params.remoteViews != null) {
                builder.setCustomContentView(params.remoteViews);
            }
            if (params.when > 0) {
                builder.setWhen(params.when);
            }
            notification = builder.build();
            if (params.flags > 0) {
                notification.flags = params.flags;
            }
        }
        return notification;
    }

    public static void notifyNotification(Context context, NotificationParams params) {
        NotificationManager manager = (NotificationManager) context.getSystemService(b.a(""));
        Notification notification = getNotification(context, manager, params);
        if (manager != null) {
            try {
                manager.notify(params.notificationID, notification);
            } catch (Exception e) {
                TLog.printStackTrace(e);
            }
        }
    }

    public static void installApk(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            Intent install = new Intent(b.a(""));
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    TPApplication.getAppContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(BaseUtil.getAppContext(),
                        PackageUtil.getPackageName(BaseUtil.getAppContext()) +
                                b.a(""), file);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(uri, b.a(""));
            } else {
                install.setDataAndType(Uri.parse(b.a("") + file.toString()),
                        b.a(""));
            }
            BaseUtil.getAppContext().startActivity(install);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

}
