// Stand-in for the DanMu library's DimensionUtil (obfuscated name): dp and sp to pixels.
package com.anbetter.danmuku.b.d;

import android.content.Context;
import android.util.TypedValue;

public class a {
    // dpToPx
    public static int a(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    // spToPx
    public static int b(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
