package com.daltedex.smartdialer.v6.ringtone.counter;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

class LevelUnlock {
    private static final int FIRST_LEVEL = 2;
    private static final String KEY_LEVEL_UNLOCK = b.a("");
    private String TAG = getClass().getSimpleName();

    private LevelParser levelParser = new LevelParser();

    void unlock() {
        int level = PrefUtil.getKeyInt(KEY_LEVEL_UNLOCK, FIRST_LEVEL);

        if (level >= maxLevel()) {
            return;
        }

        level++;
        PrefUtil.setKey(KEY_LEVEL_UNLOCK, level);
    }

    int getLevel() {
        return PrefUtil.getKeyInt(KEY_LEVEL_UNLOCK, FIRST_LEVEL);
    }

    int maxLevel() {
        return levelParser.levels.size() + 1;
    }

    boolean isInLockedState(int listenedCounter) {
        levelParser.showLevels();
        return levelParser.levels.contains(listenedCounter);
    }
}
