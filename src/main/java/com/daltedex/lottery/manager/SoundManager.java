package com.daltedex.lottery.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.elrobex.night.b;

import java.util.HashMap;

public class SoundManager {
	public static final int     BINGO_1    = 1;//声音播放ID
	public static final int BINGO_2     = 2;//声音播放ID
	public static final int BINGO_3     = 3;//声音播放ID
	public static final int BINGO_03     = 4;//声音播放ID
	public static final int BINGO_4       = 5;//声音播放ID
	public static final int BINGO_5       = 6;//声音播放ID
	public static final int BINGO_6       = 7;//声音播放ID
	public static final int BINGO_7       = 8;//声音播放ID
	public static final int BINGO_8       = 9;//声音播放ID

	public static final int THANKS_1    = 14;//声音播放ID
	public static final int THANKS_2     = 15;//声音播放ID
	public static final int THANKS_3     = 16;//声音播放ID

    MediaPlayer mLotteryBgmPlayer = null;
	SoundPool pool;
	HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();

	public int[] bingo = new int[]{BINGO_1, BINGO_2, BINGO_3, BINGO_03, BINGO_4, BINGO_5, BINGO_6, BINGO_7, BINGO_8};
	public int[] thanks = new int[]{THANKS_1, THANKS_2, THANKS_3};

	private static volatile SoundManager sSoundManager;
	private int fiveFinishedId;


	SoundManager() throws Exception{

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			SoundPool.Builder builder = new SoundPool.Builder();
			builder.setMaxStreams(20);
			pool = builder.build();
		} else {
			pool = new SoundPool(20, AudioManager.STREAM_VOICE_CALL, 5);
		}



		soundMap.put(BINGO_1, pool.load(BaseUtil.getAppContext(), R.raw.bingo_1, 1));
		soundMap.put(BINGO_2, pool.load(BaseUtil.getAppContext(), R.raw.bingo_2, 1));
		soundMap.put(BINGO_3, pool.load(BaseUtil.getAppContext(), R.raw.bingo_3, 1));
		soundMap.put(BINGO_03, pool.load(BaseUtil.getAppContext(), R.raw.bingo_03, 1));
		soundMap.put(BINGO_4, pool.load(BaseUtil.getAppContext(), R.raw.bingo_4, 1));
		soundMap.put(BINGO_5, pool.load(BaseUtil.getAppContext(), R.raw.bingo_5, 1));
		soundMap.put(BINGO_6, pool.load(BaseUtil.getAppContext(), R.raw.bingo_6, 1));
		soundMap.put(BINGO_7, pool.load(BaseUtil.getAppContext(), R.raw.bingo_7, 1));
		soundMap.put(BINGO_8, pool.load(BaseUtil.getAppContext(), R.raw.bingo_8, 1));


		soundMap.put(THANKS_1, pool.load(BaseUtil.getAppContext(), R.raw.thanks_1, 1));
		soundMap.put(THANKS_2, pool.load(BaseUtil.getAppContext(), R.raw.thanks_2, 1));
		soundMap.put(THANKS_3, pool.load(BaseUtil.getAppContext(), R.raw.thanks_3, 1));


	}

	public static SoundManager getSoundManager() {
		if (sSoundManager == null) {
			synchronized ( SoundManager.class) {
				if (sSoundManager == null) {
                    try {
                        sSoundManager =  new SoundManager();
                    } catch (Exception e) {
                        sSoundManager = null;
                        e.printStackTrace();
                    }

                }
			}
		}
		return sSoundManager;
	}


    public void playLotteryBGM() {
        boolean bgmSwitchOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), bgmSwitchOn);
	    if (!bgmSwitchOn) return;
        if (mLotteryBgmPlayer != null && mLotteryBgmPlayer.isPlaying()) return;

        try {
            if (mLotteryBgmPlayer == null) {
                mLotteryBgmPlayer = MediaPlayer.create(BaseUtil.getAppContext(), R.raw.lottery_bgm);
                if (mLotteryBgmPlayer != null) {
                    mLotteryBgmPlayer.setVolume(1, 1);
                    mLotteryBgmPlayer.setLooping(true);
                    mLotteryBgmPlayer.start();
                }
            } else {
                mLotteryBgmPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public void playBingo() {
        boolean bgmSwitchOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), bgmSwitchOn);
        if (!bgmSwitchOn) return;

		double v = 0;
		int i = (int) (v + Math.random() * bingo.length);

        TLog.i(SoundManager.class, b.a(""), i);
		pool.play(soundMap.get(bingo[i]), 0.8f, 0.8f, 1, 0, 1);
	}

	public void playThanks() {
        boolean bgmSwitchOn = PrefUtil.getKeyBoolean(b.a(""), true);
        TLog.i(SoundManager.class, b.a(""), bgmSwitchOn);
        if (!bgmSwitchOn) return;

		double v = 0;
		int i = (int) (v + Math.random() * thanks.length);

        TLog.i(SoundManager.class, b.a(""), i);
		pool.play(soundMap.get(thanks[i]), 0.8f, 0.8f, 1, 0, 1);
	}

    public void stopBgm() {
        if (mLotteryBgmPlayer != null && mLotteryBgmPlayer.isPlaying()) {
            mLotteryBgmPlayer.pause();
        }
        TLog.i(SoundManager.class, b.a(""));
    }

    public void switchBGM(boolean switchOn) {
        PrefUtil.setKey(b.a(""), switchOn);
        if (switchOn) playLotteryBGM();
        else stopBgm();
    }

    public boolean enableBGM() {
        return PrefUtil.getKeyBoolean(b.a(""), true);
    }
}
