package com.daltedex.dialer.base.ui;

import android.graphics.Typeface;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** The app's icon fonts (assets/fonts), and the keyboard font of the current skin. */
public class TouchPalTypeface {
    public static final Typeface ICON1_V6 = fromAsset("fonts/dialer_icon1.ttf");
    public static final Typeface ICON2_V6 = fromAsset("fonts/dialer_icon2.ttf");
    public static final Typeface ICON3_V6 = fromAsset("fonts/dialer_icon3.ttf");
    public static final Typeface ICON4_V6 = fromAsset("fonts/dialer_icon4.ttf");
    public static final Typeface ICON5_V6 = fromAsset("fonts/dialer_icon5.ttf");
    public static final Typeface ICON1_ANDES = fromAsset("fonts/andes_icon1.ttf");
    public static final Typeface ICON2_ANDES = fromAsset("fonts/andes_icon2.ttf");

    private static Typeface sKeyBoardTtf = Typeface.DEFAULT;

    private static Typeface fromAsset(String path) {
        return Typeface.createFromAsset(BaseUtil.getAppContext().getAssets(), path);
    }

    public static void setKeyBoardTtf(Typeface typeface) {
        sKeyBoardTtf = typeface;
    }
}
