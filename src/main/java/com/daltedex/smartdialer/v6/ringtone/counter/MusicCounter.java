package com.daltedex.smartdialer.v6.ringtone.counter;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.v6.manager.SmashGoldenEggManager;
import com.elrobex.night.b;

public class MusicCounter {
    private static final String KEY_MUSIC_COUNTER = b.a("");

    private LevelUnlock levelUnlock = new LevelUnlock();
    private String TAG = getClass().getSimpleName();

    public void increase(final String songName) {
        final int count = count();
        if (levelUnlock.isInLockedState(count)) {
            levelUnlock.unlock();
        }

        int listenCount = count + 1;
        PrefUtil.setKey(KEY_MUSIC_COUNTER,listenCount);

        SmashGoldenEggManager.recordTimesListenRing();
    }

    private int count() {
        return PrefUtil.getKeyInt(KEY_MUSIC_COUNTER, 0);
    }

    public boolean isLocked() {
        return levelUnlock.isInLockedState(count());
    }

    public int level() {
        return levelUnlock.getLevel();
    }

    public int maxLevel() {
        return levelUnlock.maxLevel();
    }
}
