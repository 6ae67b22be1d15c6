/*
 * Stand-in for the Andes SDK's round image view (the maker's chat SDK, not served anywhere): the
 * circle-clipped ImageView of the hdodenhof stand-in.
 */
package com.daltedex.andes.tools.uitools;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
