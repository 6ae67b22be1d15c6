package com.daltedex.smartdialer.v6.ringtone.widget;

import com.daltedex.lottery.dialog.CustomDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.LottieAnimUtils;
import com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.OnAudioFocusPlayerManager;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Random;

/**
 * 顽皮鸭 弹窗
 */

public class NaughtyDuckDialog extends CustomDialog {

    private String TAG = this.getClass().getSimpleName();
    private Context context;
    private boolean isPlaying;
    private OnAudioFocusPlayerManager playerManager = new OnAudioFocusPlayerManager();

    private Slogan slogan = new Slogan();

    public NaughtyDuckDialog(Context context, final ShowRingModel.ResultBean.DataBean music, final OnSetRingListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.naughty_duck_grant_dialog, null), 280);
        this.context = context;
        slogan.init();
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                playerManager.releasePlayer();
                isPlaying = false;
                StatRecorder.record(b.a(""), 1);
            }
        });

        ((TextView) findViewById(R.id.slogan)).setText(slogan.get());

        final LottieAnimationView playAnim = (LottieAnimationView) findViewById(R.id.play_anim);


        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.recordRingToneDailyRecommend(b.a(""));
                dismiss();
            }
        });
        final ImageView playBtn = (ImageView) findViewById(R.id.play_btn);
        findViewById(R.id.rv_sing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isPlaying) {
                    try {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put(b.a(""), music.getShow_id());
                        hashMap.put(b.a(""), slogan.get());
                        StatRecorder.recordRingToneDailyRecommend(b.a(""), hashMap);
                    } catch (Exception e) {

                    }
                    playerManager.startPlay(music.getUrl(), new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            isPlaying = true;
                        }
                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playerManager.releasePlayer();

                            startAnim(playAnim, View.INVISIBLE);
                            playBtn.setImageResource(R.drawable.list_play_start_icon);
                        }
                    }, null, null);
                    startAnim(playAnim, View.VISIBLE);
                    playBtn.setImageResource(R.drawable.list_play_end_icon);
                } else {
                    try {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put(b.a(""), music.getShow_id());
                        hashMap.put(b.a(""), slogan.get());
                        StatRecorder.recordRingToneDailyRecommend(b.a(""), hashMap);
                    } catch (Exception e) {

                    }
                    playerManager.stopPlayer();
                    playerManager.releasePlayer();
                    startAnim(playAnim, View.INVISIBLE);
                    playBtn.setImageResource(R.drawable.list_play_start_icon);
                    isPlaying = false;
                }
            }
        });

        ((TextView) findViewById(R.id.ring_name)).setText(music.getName());
        ((TextView) findViewById(R.id.ring_aut)).setText(music.getAuthor());
        ((TextView) findViewById(R.id.ring_duration)).setText(getContext().getString(R.string.ringtone_duration, music.getDuration()));
        ((TextView) findViewById(R.id.play_count)).setText(music.getPlayCountString());
        ((TextView) findViewById(R.id.ring_desc)).setText(music.getRing_desc());
        findViewById(R.id.set_ring).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetRing(music);
                }
                try {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put(b.a(""), music.getShow_id());
                    hashMap.put(b.a(""), slogan.get());
                    StatRecorder.recordRingToneDailyRecommend(b.a(""), hashMap);
                } catch (Exception e) {

                }
                dismiss();
            }
        });
        findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.recordRingToneDailyRecommend(b.a(""));
                dismiss();
            }
        });
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(b.a(""), music.getShow_id());
            hashMap.put(b.a(""), slogan.get());
            StatRecorder.recordRingToneDailyRecommend(b.a(""), hashMap);
        } catch (Exception e) {

        }
    }

    private void startAnim(LottieAnimationView playAnim, int visibility) {
        if (visibility == View.VISIBLE) {
            playAnim.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(playAnim, b.a(""), false);
            playAnim.b(true);
        } else {
            playAnim.setVisibility(View.GONE);
        }
    }

    private class Slogan {
        String[] slogans;
        Random random = new Random();

        void init() {
            slogans = context.getResources().getStringArray(R.array.naughty_duck_slogans);
        }

        String get() {
            int index = random.nextInt(slogans.length);
            return slogans[index];
        }
    }

    public interface OnSetRingListener {
        void onSetRing(ShowRingModel.ResultBean.DataBean music);
    }
}
