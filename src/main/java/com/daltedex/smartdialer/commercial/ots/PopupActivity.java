package com.daltedex.smartdialer.commercial.ots;

import android.app.Activity;

/** The out-of-app popup page; while it is alive, an ad opened from it goes to the back on pause. */
public class PopupActivity extends Activity {
    /** Set while an ad detail opened from a popup is shown. */
    public static boolean IS_OPEN_AD_DETAIL = false;
}
