package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.daltedex.lottery.model.TaskHandler;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.elrobex.night.b;

public class MusicPlayerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        final String action = intent.getAction();

        final Music music = intent.getParcelableExtra(b.a(""));

        Log.d(getClass().getSimpleName(), b.a("") + action);

        Intent service = new Intent(context, LiteMusicService.class);
        context.getApplicationContext().bindService(service, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LiteMusicService.Player player = (LiteMusicService.Player) service;
                context.getApplicationContext().unbindService(this);
                if (b.a("").equals(action)) {
                    StatRecorder.recordRingTonePlayer(b.a(""));
                } else if (b.a("").equals(action)) {
                    StatRecorder.recordEvent(b.a(""));
                } else if (b.a("").equals(action)) {
                    player.next();
                    if (null != music) {
                        TaskHandler.setTaskStateDailyListenRing(music.getMusicId());
                    }
                    StatRecorder.record(b.a(""), 1);
                    StatRecorder.recordRingTonePlayer(b.a(""));
                } else if (b.a("").equals(action)) {
                    player.pre();
                    if (null != music) {
                        TaskHandler.setTaskStateDailyListenRing(music.getMusicId());
                    }
                    StatRecorder.recordRingTonePlayer(b.a(""));
                } else if (b.a("").equals(action)) {
                    if (null == music) {
                        return;
                    }
                    if (player.isPlaying(music)) {
                        player.pause();
                        StatRecorder.recordRingTonePlayer(b.a(""));
                    } else {
                        player.play(music);
                        StatRecorder.recordRingTonePlayer(b.a(""));
                    }
                } else if (b.a("").equals(action)) {
                    if (null == music) {
                        return;
                    }
                    player.collect(music);
                    StatRecorder.recordRingTonePlayer(b.a(""));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, 0);

    }
}
