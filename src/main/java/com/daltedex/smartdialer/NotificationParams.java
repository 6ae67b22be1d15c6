package com.daltedex.smartdialer;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.elrobex.night.b;

public class NotificationParams {
    public int notificationID;
    public String title;
    public String content;
    public PendingIntent intent;
    public String channelID = b.a("Xw==");
    public String channelName = b.a("Xw==");
    public String ticker;
    public int flags;
    public int smallIcon;
    public Bitmap largeIcon;
    public boolean couldCancel = true;
    public boolean ongoing;
    public boolean isVibrationOn;
    public boolean isRingOn;
    public PendingIntent deleteIntent;
    public long when;
    public RemoteViews remoteViews;
}
