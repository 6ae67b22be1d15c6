package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.daltedex.smartdialer.v6.dtplugin.CallerShowDtWidgetManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ring player behind the category page, the music notification and the home-screen widget: plays a
 * queue of rings one after another, keeps which rings were collected, and shows each change in the
 * notification and the widget.
 */
public class LiteMusicService extends Service {
    private final Player mPlayer = new Player();
    private final OnAudioFocusPlayerManager mPlayerManager = new OnAudioFocusPlayerManager();
    private final List<Music> mQueue = new ArrayList<>();
    private final Set<String> mCollected = new HashSet<>();
    private final List<OnMusicStateListener> mListeners = new ArrayList<>();
    private Music mCurrent;

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationCreater.initChannelIfNeeded(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mPlayer;
    }

    @Override
    public void onDestroy() {
        mPlayerManager.releasePlayer();
        super.onDestroy();
    }

    private void showState(boolean playing) {
        MusicRecord.save(this, mCurrent);
        NotificationCreater.create(this, mCurrent, playing, mCollected.contains(mCurrent.getMusicId()), true);
        CallerShowDtWidgetManager.refreshWidget(this, mCurrent, playing);
    }

    private int indexOf(Music music) {
        for (int i = 0; music != null && i < mQueue.size(); i++) {
            if (mQueue.get(i).getMusicId().equals(music.getMusicId())) {
                return i;
            }
        }
        return -1;
    }

    public class Player extends Binder implements OnAudioFocusPlayerManager.OnPlayStateChangedOnFocusListener,
            MediaPlayer.OnCompletionListener {

        /** A listener replaces the one of the same type. */
        public void addMusicStateListener(OnMusicStateListener listener) {
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                if (mListeners.get(i).listenerType().equals(listener.listenerType())) {
                    mListeners.remove(i);
                }
            }
            mListeners.add(listener);
        }

        public void addToQueue(List<Music> list, boolean clear) {
            if (clear) {
                mQueue.clear();
            }
            mQueue.addAll(list);
        }

        public void play(Music music) {
            if (isCurrent(music) && mPlayerManager.getMediaState() == OnAudioFocusPlayerManager.STATE_PAUSE) {
                mPlayerManager.resumePlay();
            } else {
                mCurrent = music;
                mPlayerManager.startPlay(music.getUrl(), null, this, null, this);
            }
            for (OnMusicStateListener listener : new ArrayList<>(mListeners)) {
                listener.onPlay(music);
            }
            showState(true);
        }

        public void pause() {
            if (mCurrent == null) {
                return;
            }
            mPlayerManager.pausePlayer();
            for (OnMusicStateListener listener : new ArrayList<>(mListeners)) {
                listener.onPause(mCurrent);
            }
            showState(false);
        }

        public void next() {
            int i = indexOf(mCurrent);
            if (i >= 0 && i + 1 < mQueue.size()) {
                play(mQueue.get(i + 1));
            }
        }

        public void pre() {
            int i = indexOf(mCurrent);
            if (i > 0) {
                play(mQueue.get(i - 1));
            }
        }

        public boolean isPlaying(Music music) {
            return isCurrent(music) && mPlayerManager.isPlaying();
        }

        /** The page collected or un-collected a ring itself. */
        public void collect(String musicId) {
            if (!mCollected.remove(musicId)) {
                mCollected.add(musicId);
            }
            if (mCurrent != null && mCurrent.getMusicId().equals(musicId)) {
                showState(mPlayerManager.isPlaying());
            }
        }

        /** The notification's collect button: the page that listens collects the ring. */
        public void collect(Music music) {
            for (OnMusicStateListener listener : new ArrayList<>(mListeners)) {
                listener.collect();
            }
            collect(music.getMusicId());
        }

        private boolean isCurrent(Music music) {
            return mCurrent != null && music != null && mCurrent.getMusicId().equals(music.getMusicId());
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            int i = indexOf(mCurrent);
            if (i >= 0 && i + 1 < mQueue.size()) {
                next();
                return;
            }
            mPlayerManager.stopPlayer();
            for (OnMusicStateListener listener : new ArrayList<>(mListeners)) {
                listener.onPlayAllFinish();
            }
            showState(false);
        }

        @Override
        public void playWhenGainFocus() {
            play(mCurrent);
        }

        @Override
        public void pauseWhenLossFocus() {
            pause();
        }
    }
}
