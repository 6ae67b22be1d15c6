/*
 * Wraps one AudioPlayer, created on first use, and records the last requested action as one of the
 * STATE_ constants. It also pauses and resumes playback around phone calls. Resume, pause, stop
 * and release do nothing until startPlay has created the player. The call-state listener gets
 * events only between addPhoneStateListener and removePhoneStateListener. The listener shares
 * mAudioPlayer and mResumeAfterCall with the playback methods.
 */
package com.daltedex.module_callershow.home;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.showlist.PreparedCallback;

public class AudioPlayerManager {
    public static final int STATE_RESUME = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_PLAY = 4;
    private AudioPlayer mAudioPlayer;
    /**
     * Set just before each delegated call. It stays 0, which matches no STATE_ constant, until
     * startPlay runs or another action reaches an existing player.
     */
    private int mState;
    /**
     * True when a call interrupted playback and IDLE should restart it. It is ORed rather than
     * overwritten, so a later call state that finds the player already paused does not clear it.
     */
    private boolean mResumeAfterCall = false;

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

    /**
     * The player is created once and reused, so every new path plays through the same instance.
     */
    public void startPlay(String path, boolean isSeekTo, PreparedCallback preparedCallback) {
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }

        mState = STATE_PLAY;
        mAudioPlayer.startPlay(path, isSeekTo, preparedCallback);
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

    /**
     * Example: music is playing and a call rings with ring volume 5, so the flag becomes true and
     * playback pauses. On OFFHOOK isPlaying is false, but the OR keeps the flag true. On IDLE
     * playback restarts once and the flag resets to false.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                AudioManager musicManager = (AudioManager) CallerEntry.getAppContext().getSystemService(Context.AUDIO_SERVICE);
                int volume = musicManager.getStreamVolume(AudioManager.STREAM_RING);
                if (mAudioPlayer == null) {
                    return;
                }
                // With a ring volume of zero, playback continues while the phone rings; only
                // OFFHOOK pauses it.
                if (volume > 0) {
                    mResumeAfterCall = (mAudioPlayer.isPlaying() || mResumeAfterCall);
                    pausePlayer();
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (mAudioPlayer == null)
                    return;
                mResumeAfterCall = (mAudioPlayer.isPlaying() || mResumeAfterCall);
                pausePlayer();
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (mAudioPlayer == null) {
                    return;
                }

                if (mResumeAfterCall) {
                    // Restarts the player directly, so mState is not updated here.
                    mAudioPlayer.startPlay();
                    mResumeAfterCall = false;
                }
            }
        }
    };

    public void addPhoneStateListener() {
        TelephonyManager localTelephonyManager = (TelephonyManager) CallerEntry.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        localTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void removePhoneStateListener() {
        TelephonyManager localTelephonyManager = (TelephonyManager) CallerEntry.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        localTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

}
