package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.v6.ringtone.PlayTimeUtil;
import com.elrobex.night.b;

/***
 * 通过管理AudioManager实现播放器控制
 */
public class OnAudioFocusPlayerManager implements AudioFocusManager.OnAudioFocusListener {
    private final String TAG = getClass().getSimpleName();
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_PLAY = 4;
    private int mState;
    private boolean isSoundFocusLossed;
    private AudioPlayer mAudioPlayer;
    private AudioManager audioManager;
    private boolean mResumeAfterCall = false;
    private AudioFocusManager audioFocusManager = new AudioFocusManager();
    private OnPlayStateChangedOnFocusListener playStateChangedOnFocusListener;
    private PlayTimeUtil playTimeUtil = new PlayTimeUtil();

    public AudioPlayer getAudioPlayer(){
        return mAudioPlayer;
    }
    /**
     * 恢复播放
     */
    public void resumePlay() {
        if (mAudioPlayer != null) {
            mState = STATE_PLAY;
            mAudioPlayer.resume();
            playTimeUtil.playStart();
        }
    }

    /**
     * 暂停播放，并设置mState
     */
    public void pausePlayer() {
        if (mAudioPlayer != null) {
            mState = STATE_PAUSE;
            mAudioPlayer.pause();
            playTimeUtil.playEnd();
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAY;
    }

    public void startPlay(String url, MediaPlayer.OnPreparedListener playerPrepared, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnSeekCompleteListener seekCompleteListener, OnPlayStateChangedOnFocusListener playStateChangedOnFocusListener) {
        if (!NetworkUtil.isNetworkAvailable()) {
            Log.w(TAG, b.a(""));
            return;
        }
        if (null == mAudioPlayer) {
            audioManager = (AudioManager) TPApplication.getAppContext().getSystemService(b.a(""));
            mAudioPlayer = new AudioPlayer();
        }
        addPhoneStateListener();
        int ret = audioFocusManager.requestTheAudioFocus(this);
        Log.d(TAG, b.a("") + ret);
        this.playStateChangedOnFocusListener = playStateChangedOnFocusListener;
        mState = STATE_PLAY;
        mAudioPlayer.startPlay(url, playerPrepared, completionListener, seekCompleteListener);
        playTimeUtil.playStart();
    }

    public void startPlay(Uri uri, MediaPlayer.OnPreparedListener playerPrepared, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnSeekCompleteListener seekCompleteListener, OnPlayStateChangedOnFocusListener playStateChangedOnFocusListener) {
        if (!NetworkUtil.isNetworkAvailable()) {
            Log.w(TAG, b.a(""));
            return;
        }
        if (null == mAudioPlayer) {
            audioManager = (AudioManager) TPApplication.getAppContext().getSystemService(b.a(""));
            mAudioPlayer = new AudioPlayer();
        }
        addPhoneStateListener();
        int ret = audioFocusManager.requestTheAudioFocus(this);
        Log.d(TAG, b.a("") + ret);
        this.playStateChangedOnFocusListener = playStateChangedOnFocusListener;
        mState = STATE_PLAY;
        mAudioPlayer.startPlay(uri, playerPrepared, completionListener, seekCompleteListener);
        playTimeUtil.playStart();
    }

    public void stopPlayer() {
        if (mAudioPlayer != null) {
            mState = STATE_STOP;
            mAudioPlayer.stopPlay();
            playTimeUtil.playEnd();
        }
    }

    public void releasePlayer() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
        removePhoneStateListener();
        audioFocusManager.releaseTheAudioFocus();
        playStateChangedOnFocusListener = null;
        mState = 0;
        playTimeUtil.playEnd();
    }

    public int getMediaState() {
        return mState;
    }

    /**
     * 监听来电
     */
    private void addPhoneStateListener() {
        TelephonyManager tm = (TelephonyManager) TPApplication.getAppContext().getSystemService(b.a(""));
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void removePhoneStateListener() {
        TelephonyManager tm = (TelephonyManager) TPApplication.getAppContext().getSystemService(b.a(""));
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                audioManager = (AudioManager) TPApplication.getAppContext().getSystemService(b.a(""));
                int ringvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (mAudioPlayer == null )
                    return;
                if (ringvolume > 0) {
                    mResumeAfterCall = (mAudioPlayer.isPlaying() || mResumeAfterCall);
                    pausePlayer();
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (mAudioPlayer == null)
                    return;
                mResumeAfterCall = (mAudioPlayer.isPlaying() || mResumeAfterCall);
                pausePlayer();
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (mAudioPlayer == null)
                    return;
                if (mResumeAfterCall) {
                    mState = STATE_PLAY;
                    mAudioPlayer.startPlay();
                    playTimeUtil.playStart();
                    mResumeAfterCall = false;
                }
            }
        }
    };

    @Override
    public void onFocusGain() {
        if (isSoundFocusLossed && mState == STATE_PAUSE) {
            if (null != playStateChangedOnFocusListener)
                playStateChangedOnFocusListener.playWhenGainFocus();
            isSoundFocusLossed = false;
        }
    }

    @Override
    public void onFocusLoss() {
        if (mState == STATE_PLAY) {
            isSoundFocusLossed = true;
            if (null != playStateChangedOnFocusListener)
                playStateChangedOnFocusListener.pauseWhenLossFocus();
        }
    }

    public interface OnPlayStateChangedOnFocusListener {
        void playWhenGainFocus();

        void pauseWhenLossFocus();
    }
}
