package com.daltedex.dialer.commercial.widget;

import android.content.Context;
import android.util.AttributeSet;

/** An ad icon clipped to a circle: the base layer's view under the name the ring lists use. */
public class CircleImageView extends com.daltedex.dialer.base.ui.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
