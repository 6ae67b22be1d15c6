package com.daltedex.dialer.commercial.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The base layer's ViewPager whose swiping can be turned off, under the name the commercial screens use. */
public class CustomViewPager extends com.daltedex.dialer.base.ui.widgets.CustomViewPager {

    public CustomViewPager(Context context) {
        super(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
