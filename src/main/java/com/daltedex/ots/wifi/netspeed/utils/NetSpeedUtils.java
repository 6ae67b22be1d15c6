package com.daltedex.ots.wifi.netspeed.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.elrobex.night.b;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedUtils {
    public Context context;
    private Timer timer;
    private long lastTotalRxBytes = 0;
    private long lastTotalTxBytes = 0;
    private long lastTimeStamp = 0;

    public NetSpeedUtils(Context context) {
        this.context = context;
    }

    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTotalTxBytes = getTotalTxBytes();
        lastTimeStamp = System.currentTimeMillis();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showNetSpeed();
            }
        }, 1000, 1000);

    }

    /**
     * 获取设备下载的总字节数(KB),不支持流量统计时返回0
     */
    public long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);//转为kb
    }

    /**
     * 获取设备上传的总字节数(KB),不支持流量统计时返回0
     */
    public long getTotalTxBytes() {
        return TrafficStats.getUidTxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
                : (TrafficStats.getTotalTxBytes() / 1024);//转为kb
    }


    public void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTotalTxBytes = getTotalTxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        long rxBeforeSpeed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / 128) / (nowTimeStamp - lastTimeStamp);
        long rxAfterSpeed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / 128) % (nowTimeStamp - lastTimeStamp);
        long txBeforeSpeed = ((nowTotalTxBytes - lastTotalTxBytes) * 1000 / 128) / (nowTimeStamp - lastTimeStamp);
        long txAfterSpeed = ((nowTotalTxBytes - lastTotalTxBytes) * 1000 / 128) % (nowTimeStamp - lastTimeStamp);
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        lastTotalTxBytes = nowTotalTxBytes;
        String rxSpeed = String.valueOf(rxBeforeSpeed) + b.a("") + String.valueOf(rxAfterSpeed) + b.a("");
        String txSpeed = String.valueOf(txBeforeSpeed) + b.a("") + String.valueOf(txAfterSpeed) + b.a("");
        String msg = b.a("") + rxSpeed;
        ToastUtil.showMessageInCenter(context, msg);
        Log.d(b.a(""), rxSpeed + "");
        Log.d(b.a(""), txSpeed + "");
    }
}
