/*
 * Computes, once at class load, a scale factor for text and dimension sizes plus the full screen
 * size, and offers dp and px conversions. The static block calls calcuateRatio, which needs
 * BaseUtil's application context when the class is first touched. scaleDimen and getTextSize then
 * multiply resource dimensions by the stored ratio. The ratio starts at 1, is derived from
 * physical screen density only on xhdpi and xxhdpi displays, and can be replaced by fixed values
 * for particular device models.
 */
package com.daltedex.dialer.base.baseutil;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.util.Locale;

public class DimentionUtil {
    /**
     * Raw pixel size recorded by the last calcuateRatio run; only that method sets it.
     */
    private static int sWidth;
    private static int sHeight;
    private static float ratio;

    public static final String MODEL = Build.MODEL.toLowerCase(Locale.US);

    public static int getDimen(int id) {
        return (int) BaseUtil.getAppContext().getResources().getDimension(id);
    }

    public static int getTextSize(int id) {
        return scaleDimen(BaseUtil.getAppContext().getResources().getDimension(id));
    }

    /**
     * Rounds to the nearest pixel: a 14px dimension with ratio 1.07 gives 14.98, so 15.
     */
    public static int scaleDimen(final float dimen) {
        return Math.round(dimen * ratio);
    }

    static {
        calcuateRatio();
    }

    public static void calcuateRatio() {
        // Reset first so a repeated call does not keep an earlier density or model value.
        ratio = 1;

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) BaseUtil.getAppContext().getSystemService(b.a(""));
        wm.getDefaultDisplay().getMetrics(dm);

        //像素
        final float xdpi = dm.xdpi;
        final float ydpi = dm.ydpi;

        final int widthPixels = dm.widthPixels;
        final int heightPixels = dm.heightPixels;
        sWidth = widthPixels;
        sHeight = heightPixels;

        int diagonalPixels = (int) Math.pow(Math.pow(widthPixels, 2)
                + Math.pow(heightPixels, 2), 0.5);
        //英寸
        double w = (double) widthPixels / xdpi;
        double h = (double) heightPixels / ydpi;
        float diagonal = (float) Math.pow(Math.pow(w, 2)
                + Math.pow(h, 2), 0.5);
        // Diagonal pixels over diagonal inches, the physical pixels per inch; 720x1280 at xdpi =
        // ydpi = 320 gives 1468.6 px over 4.589 in, so 320.
        double ratioInch = Math.pow((Math.pow(widthPixels, 2) +
                Math.pow(heightPixels, 2)) / (Math.pow(w, 2) + Math.pow(h,
                2)), 0.5);
        int dpi = dm.densityDpi;
        if (dm.densityDpi == DisplayMetrics.DENSITY_XXHIGH || dm.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            // xxhdpi (480) divides by 440 and xhdpi by its own 320, so the 720x1280 example yields
            // a ratio of 1.0.
            ratio = (float) (ratioInch / ((dm.densityDpi == DisplayMetrics.DENSITY_XXHIGH) ? 440.0 : dm.densityDpi));
            // Results outside 0.9 to 1.12 are logged and reset to 1.
            if (ratio < 0.9 || ratio > 1.12) {
                TLog.e(b.a(""), b.a("") + ratio);
                ratio = 1;
            }
        }
        TLog.i(b.a(""), b.a("") + MODEL);
        TLog.i(b.a(""),
                String.format(Locale.US, b.a("")
                , xdpi
                , ydpi
                , widthPixels
                , heightPixels
                , diagonalPixels
                , w
                , h
                , diagonal
                , ratioInch
                , dm.densityDpi
                , ratio));
        // Model checks run after the density logic and override it, and a later match wins over an
        // earlier one.
        if (MODEL.equals(b.a(""))
                || MODEL.startsWith(b.a(""))
                || MODEL.equals(b.a(""))) {
            ratio = 1.07f;
        } else if (MODEL.equals(b.a("")) || MODEL.equals(b.a(""))) {
            ratio = 1.07f;
        }

        if (MODEL.startsWith(b.a(""))) {
            ratio = 1.07f;
        }

        if (MODEL.equals(b.a(""))) {
            ratio = 1.2f;
        }

        if (MODEL.equals(b.a(""))) {
            ratio = 0.93f;
        }

        if (MODEL.equals(b.a(""))) {
            ratio = 1.07f;
        }
    }

    public static int getFullWidth() {
        return sWidth;
    }

    public static int getFullHeight() {
        return sHeight;
    }

    /**
     * Rounds to nearest: density 3.0 and 1.5dp give 0.5 + 4.5 = 5.
     */
    public static int dp2px(float dp) {
        float scale = BaseUtil.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (0.5f + dp * scale);
    }

    /**
     * Truncates instead of rounding: density 1.5 and 1dp give 1 here, where the float overload
     * gives 2.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BaseUtil.getAppContext().getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        return (int) (0.5f + dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Truncates: 10px at density 3.0 gives 3.
     */
    public static int px2dp(int px) {
        float scale = BaseUtil.getAppContext().getResources().getDisplayMetrics().density;
        return (int)(px/scale);
    }
}
