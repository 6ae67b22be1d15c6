package com.daltedex.module_idiomhero.crosswords.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The compete screen's timer text.
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextContent(String content) {
        setText(content);
    }
}
