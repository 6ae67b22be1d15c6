package com.daltedex.smartdialer.utils;

import android.widget.LinearLayout;

public class LayoutParaUtil {
    /** Layout params that fill the parent LinearLayout. */
    public static LinearLayout.LayoutParams fullPara() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
