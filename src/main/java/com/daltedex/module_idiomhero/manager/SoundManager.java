package com.daltedex.module_idiomhero.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_idiomhero.R;
import com.elrobex.night.b;

import java.util.HashMap;

public class SoundManager {
    public static final int CORRECT_ANSWER_1 = 1;       // 答题成功
    public static final int ERROR_ANSWER_2 = 2;         // 答题失败
    public static final int CLICK_WORD_3 = 3;           // 点击文字
    public static final int ENTER_PAGE_4 = 4;           // 进入答题界面
    public static final int NERWORK_ERROR_5 = 5;        // 网络错误
    public static final int CHALLENGE_SUCCESS_6 = 6;    // 成语大赛胜利
    public static final int ENTER_GAME_7 = 7;           // 进入游戏
    public static final int PLAYER_UPGRADE_8 = 8;       // 玩家升级
    public static final int HOME_BGM_9 = 9;
    public static final int DONE_BGM_10 = 10;
    public static final int DELETE_CHECKED_11 = 11;
    public static final int COMPETE_CORRECT = 12;
    public static final int FIVE_FINISHED = 13;

    private static volatile SoundManager sSoundManager;

    MediaPlayer mHomeBgmPlayer = null;
    MediaPlayer mDoneBgmPlayer = null;


    HashMap<Integer, Integer> soundMap = new HashMap<>();
    SoundPool pool;

    SoundManager() throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(20);
            pool = builder.build();
        } else {
            pool = new SoundPool(20, AudioManager.STREAM_VOICE_CALL, 5);
        }

        soundMap.put(CORRECT_ANSWER_1, pool.load(BaseUtil.getAppContext(), R.raw.correct_answer_1, 1));
        soundMap.put(ERROR_ANSWER_2, pool.load(BaseUtil.getAppContext(), R.raw.error_answer_2, 1));
        soundMap.put(CLICK_WORD_3, pool.load(BaseUtil.getAppContext(), R.raw.click_word_3, 1));
        soundMap.put(ENTER_PAGE_4, pool.load(BaseUtil.getAppContext(), R.raw.enter_page_4, 1));
        soundMap.put(NERWORK_ERROR_5, pool.load(BaseUtil.getAppContext(), R.raw.nerwork_error_5, 1));
        soundMap.put(CHALLENGE_SUCCESS_6, pool.load(BaseUtil.getAppContext(), R.raw.challenge_success_6, 1));
        soundMap.put(ENTER_GAME_7, pool.load(BaseUtil.getAppContext(), R.raw.enter_game_7, 1));
        soundMap.put(PLAYER_UPGRADE_8, pool.load(BaseUtil.getAppContext(), R.raw.player_upgrade_8, 1));
        soundMap.put(HOME_BGM_9, pool.load(BaseUtil.getAppContext(), R.raw.home_bgm_9, 1));
        soundMap.put(DONE_BGM_10, pool.load(BaseUtil.getAppContext(), R.raw.done_bgm_10, 1));
        soundMap.put(DELETE_CHECKED_11, pool.load(BaseUtil.getAppContext(), R.raw.delete_checked_11, 1));
        soundMap.put(COMPETE_CORRECT, pool.load(BaseUtil.getAppContext(), R.raw.compete_correct, 1));
        soundMap.put(FIVE_FINISHED, pool.load(BaseUtil.getAppContext(), R.raw.five_finish, 1));
    }

    public static SoundManager getSoundManager() {
        if (sSoundManager == null) {
            synchronized (SoundManager.class) {
                if (sSoundManager == null) {
                    try {
                        sSoundManager = new SoundManager();
                    } catch (Exception e) {
                        sSoundManager = null;
                        e.printStackTrace();
                    }
                }
            }
        }
        return sSoundManager;
    }

    public void playHomePageBgm() {
        boolean isOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isOn);
        if (!isOn)return;
        if (mDoneBgmPlayer != null && mDoneBgmPlayer.isPlaying()) {
            mDoneBgmPlayer.pause();
        }
        if (mHomeBgmPlayer != null && mHomeBgmPlayer.isPlaying()) {
            return;
        }
        try {
            if (mHomeBgmPlayer == null) {
                mHomeBgmPlayer = MediaPlayer.create(BaseUtil.getAppContext(), R.raw.home_bgm_9);
                if (mHomeBgmPlayer != null) {
                    mHomeBgmPlayer.setVolume(1.0f, 1.0f);
                    mHomeBgmPlayer.setLooping(true);
                    mHomeBgmPlayer.start();
                }
            } else {
                mHomeBgmPlayer.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playDonePageBgm() {
        boolean isOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isOn);
        if (!isOn)return;
        if (mHomeBgmPlayer != null && mHomeBgmPlayer.isPlaying()) {
            mHomeBgmPlayer.pause();
        }
        if (mDoneBgmPlayer != null && mDoneBgmPlayer.isPlaying()) {
            return;
        }

        if (mDoneBgmPlayer == null) {
            mDoneBgmPlayer = MediaPlayer.create(BaseUtil.getAppContext(), R.raw.done_bgm_10);
            if (mDoneBgmPlayer == null) {
                return;
            }
            mDoneBgmPlayer.setVolume(1.0f,1.0f);
            mDoneBgmPlayer.setLooping(true);mDoneBgmPlayer.start();
        } else {
            mDoneBgmPlayer.start();
        }
    }

    public void playCorrect() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(CORRECT_ANSWER_1), 0.8f, 0.8f, 1, 0, 1);
    }

    public void playError() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(ERROR_ANSWER_2), 0.8f, 0.8f, 1, 0, 1);
    }

    public void playClickWord() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(CLICK_WORD_3), 0.8f, 0.8f, 1, 0, 1);
    }

    public void playClickEnter() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(ENTER_PAGE_4), 0.8f, 0.8f, 1, 0, 1);
    }

    public void playNetworkError() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(NERWORK_ERROR_5), 0.8f, 0.8f, 1, 0, 1);
    }

    public void playChallengeSuccess() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(CHALLENGE_SUCCESS_6), 0.8f, 0.8f, 1, 0, 1);
    }

    public void playEnterGame() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(ENTER_GAME_7), 0.1f, 0.1f, 1, 0, 1);
    }

    public void playUpgrade() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(PLAYER_UPGRADE_8), 0.8f, 0.8f, 1, 0, 1);
    }

    public void playDeleteChecked() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(DELETE_CHECKED_11), 0.8f, 0.8f, 1, 0, 1);
    }

    public void playCompeteCorrect() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        pool.play(soundMap.get(COMPETE_CORRECT), 0.8f, 0.8f, 1, 0, 1);
    }

    private int fiveFinishedId;
    public void playFiveFinished() {
        boolean isSoundOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), isSoundOn);
        if (!isSoundOn)return;
        fiveFinishedId = pool.play(soundMap.get(FIVE_FINISHED), 0.8f, 0.8f, 1, 0, 1);
    }

    public void stopBgm() {
        if (mDoneBgmPlayer != null && mDoneBgmPlayer.isPlaying()) {
            mDoneBgmPlayer.pause();
        }

        if (mHomeBgmPlayer != null && mHomeBgmPlayer.isPlaying()) {
            mHomeBgmPlayer.pause();
        }
    }

    public void stopFiveFinish() {
        try {
            pool.stop(fiveFinishedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseFiveFinish() {
        try {
            pool.pause(fiveFinishedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchBGM(boolean isBgmOn){
        PrefUtil.setKey(b.a(""), isBgmOn);
        if (isBgmOn) {
            playHomePageBgm();
        } else {
            stopBgm();
        }
    }

    public void switchShort(boolean isSoundOn){
        PrefUtil.setKey(b.a(""), isSoundOn);
    }
}
