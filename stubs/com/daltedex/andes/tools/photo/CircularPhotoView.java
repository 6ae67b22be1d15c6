/*
 * Stand-in for the Andes SDK's round photo (the maker's chat SDK, not served anywhere): the app's
 * own round photo, com.daltedex.smartdialer.utils.photo.CircularPhotoView.
 */
package com.daltedex.andes.tools.photo;

import android.content.Context;
import android.util.AttributeSet;

public class CircularPhotoView extends com.daltedex.smartdialer.utils.photo.CircularPhotoView {

    public CircularPhotoView(Context context) {
        super(context);
    }

    public CircularPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
