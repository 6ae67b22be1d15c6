/*
 * Stand-in for the Andes SDK's praise avatars row (the maker's chat SDK, not served anywhere): one
 * small round image per avatar url, side by side, in the order given.
 */
package com.daltedex.andes.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

public class PraiseLayout extends LinearLayout {

    public PraiseLayout(Context context) {
        super(context);
    }

    public PraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(List<String> avatars) {
        removeAllViews();
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (String avatar : avatars) {
            ImageView image = new ImageView(getContext());
            image.setBackgroundColor(0xFFF8BBD0);
            addView(image, new LayoutParams(size, size));
            Glide.with(getContext()).load(avatar).into(image);
        }
    }
}
