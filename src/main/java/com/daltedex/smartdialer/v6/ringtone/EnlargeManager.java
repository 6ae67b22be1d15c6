package com.daltedex.smartdialer.v6.ringtone;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

public class EnlargeManager {

    private static volatile EnlargeManager sInstance;

    private static final String KEY_IS_EN_LARGE = b.a("");

    public static boolean sVolumeUp;

    public static EnlargeManager getInstance() {
        if (sInstance == null) {
            synchronized (EnlargeManager.class) {
                if (sInstance == null) {
                    sInstance = new EnlargeManager();
                }
            }
        }
        return sInstance;
    }

    private EnlargeManager() {
        sVolumeUp = PrefUtil.getKeyBoolean(KEY_IS_EN_LARGE, false);
    }

    public boolean isEnlarged() {
        return sVolumeUp;
    }

    public void setEnlargeState(boolean sVolumeUp) {
        EnlargeManager.sVolumeUp = sVolumeUp;
        PrefUtil.setKey(KEY_IS_EN_LARGE, sVolumeUp);
    }
}
