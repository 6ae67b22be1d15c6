package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import android.content.Context;
import android.media.AudioManager;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** Holds the music stream's audio focus for the player and tells it when focus comes and goes. */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private OnAudioFocusListener mListener;

    public interface OnAudioFocusListener {
        void onFocusGain();

        void onFocusLoss();
    }

    public int requestTheAudioFocus(OnAudioFocusListener listener) {
        mListener = listener;
        return audioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void releaseTheAudioFocus() {
        audioManager().abandonAudioFocus(this);
        mListener = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (mListener == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            mListener.onFocusGain();
        } else if (focusChange < 0) {
            mListener.onFocusLoss();
        }
    }

    private static AudioManager audioManager() {
        return (AudioManager) BaseUtil.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
