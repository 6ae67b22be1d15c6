package com.daltedex.smartdialer.v6.ringtone.counter;

import android.text.TextUtils;
import android.util.Log;

import com.daltedex.smartdialer.Controller;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

class LevelParser {
    private static final int LEVELS = 8;
    private String TAG = getClass().getSimpleName();

    List<Integer> levels = new ArrayList<>();

    LevelParser() {
        String levelsInCloud = Controller.getInst().getResult(b.a(""));
        if (TextUtils.isEmpty(levelsInCloud)) {
            return;
        }

        String[] split = levelsInCloud.split(b.a(""));
        for (String s : split) {
            try {
                levels.add(Integer.parseInt(s));
                if (levels.size() >= LEVELS) {
                    break;
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, b.a("") + levelsInCloud);
            }
        }
    }

    void showLevels() {
        StringBuilder builder = new StringBuilder();
        for (Integer i : levels) {
            builder.append(i);
            builder.append(b.a(""));
        }
    }
}
