package com.daltedex.ads.naga.appprompt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.elrobex.night.StringDecoder;

public class AppPromptOkBtn3 extends AppPromptOkBtn {
    public AppPromptOkBtn3(Context context) {
        this(context, null);
    }

    public AppPromptOkBtn3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppPromptOkBtn3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        strokeColor = Color.parseColor(StringDecoder.decode(""));
        fillColor = Color.parseColor(StringDecoder.decode(""));
        textColor = Color.parseColor(StringDecoder.decode(""));
        highlightAlpha = 99;
        highlightOffset = 66;
    }
}
