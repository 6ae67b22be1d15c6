package com.daltedex.module_idiomhero.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextStyleUtil {

    public static void setUnderline(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }
}
