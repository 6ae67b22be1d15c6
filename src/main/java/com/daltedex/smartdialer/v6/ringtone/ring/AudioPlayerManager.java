package com.daltedex.smartdialer.v6.ringtone.ring;

import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.daltedex.smartdialer.TPApplication;
import com.elrobex.night.b;

public class AudioPlayerManager {
    public static final int STATE_FINISH = 0;
    public static final int STATE_RESUME = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_PLAY = 4;
    private AudioPlayer mAudioPlayer;
    private int mState;
    private boolean mResumeAfterCall = false;

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                AudioManager audioManager = (AudioManager) TPApplication.getAppContext().getSystemService(b.a(""));
                int vol = audioManager.getStreamVolume(AudioManager.STREAM_RING);

                if (mAudioPlayer == null) {
                    return;
                }

                if (vol > 0) {
                    mResumeAfterCall = mAudioPlayer.isPlaying() || mResumeAfterCall;
                    pausePlayer();
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (mAudioPlayer == null) {
                    return;
                }

                mResumeAfterCall = mAudioPlayer.isPlaying() || mResumeAfterCall;
                pausePlayer();
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (mAudioPlayer == null) {
                    return;
                }

                if (mResumeAfterCall) {
                    mAudioPlayer.startPlay();
                    mResumeAfterCall = false;
                }
            }
        }
    };

    public AudioPlayerManager() {
    }

    public void resumePlay() {
        if (mAudioPlayer != null) {
            mState = STATE_RESUME;
            mAudioPlayer.resume();
        }
    }

    public void pausePlayer() {
        if (mAudioPlayer != null) {
            mState = STATE_PAUSE;
            mAudioPlayer.pause();
        }
    }

    public void startPlay(String url, boolean autoplay, PreparedCallback callback) {
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        mState = STATE_PLAY;
        mAudioPlayer.startPlay(url, autoplay, callback);
    }

    public void stopPlayer() {
        if (mAudioPlayer != null) {
            mState = STATE_STOP;
            mAudioPlayer.stopPlay();
        }
    }

    public void releasePlayer() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
    }

    public int getMediaState() {
        return mState;
    }

    public AudioPlayer getmAudioPlayer() {
        if (mAudioPlayer != null) {
            return mAudioPlayer;
        }
        return null;
    }

    public void addPhoneStateListener() {
        TelephonyManager tm = (TelephonyManager) TPApplication.getAppContext().getSystemService(b.a(""));
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void removePhoneStateListener() {
        TelephonyManager tm = (TelephonyManager) TPApplication.getAppContext().getSystemService(b.a(""));
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

}
