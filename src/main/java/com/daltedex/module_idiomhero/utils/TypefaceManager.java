/*
 * Lazily loads one game typeface from the app's assets and shares it through a double-checked
 * singleton, so the font is created once and reused by every caller.
 */
package com.daltedex.module_idiomhero.utils;

import android.graphics.Typeface;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.elrobex.night.b;

public class TypefaceManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static TypefaceManager INSTANCE;
    private Typeface mXiqueZhaopaiTi;

    private TypefaceManager() {

    }

    public static TypefaceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TypefaceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TypefaceManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 成语游戏特殊字体
     */
    public Typeface getGameTypeface() {
        // If loading fails the field stays null, so each later call retries and returns null until
        // a load succeeds.
        if (mXiqueZhaopaiTi == null) {
            try {
                mXiqueZhaopaiTi = Typeface.createFromAsset(BaseUtil.getAppContext().getAssets(), b.a(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mXiqueZhaopaiTi;
    }
}
