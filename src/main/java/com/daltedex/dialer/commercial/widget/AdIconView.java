package com.daltedex.dialer.commercial.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ad mark of a screen that carries ads. */
public class AdIconView extends ImageView {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
