package com.daltedex.smartdialer.utils.photo;

import android.content.Context;
import android.util.AttributeSet;

import com.daltedex.dialer.base.ui.CircleImageView;

/** A round photo (an account avatar). */
public class CircularPhotoView extends CircleImageView {

    public CircularPhotoView(Context context) {
        super(context);
    }

    public CircularPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
