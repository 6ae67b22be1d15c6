package com.daltedex.dialer.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/** A picture clipped to a circle (contact photos), under the name the call screens use: hdodenhof's view. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
