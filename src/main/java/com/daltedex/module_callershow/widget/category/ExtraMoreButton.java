/*
 * Inflates its own content and pads itself to sit in a row of five 60dp slots spread across the
 * screen width.
 */
package com.daltedex.module_callershow.widget.category;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.daltedex.module_callershow.R;

public class ExtraMoreButton extends ConstraintLayout {

    public ExtraMoreButton(Context context) {
        this(context, null);
    }

    public ExtraMoreButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ExtraMoreButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cs_view_extra_more_layout, this, true);
        int width = DimentionUtil.dp2px(60);

        // The screen width less five slots is split into six gaps; at 1080px and density 3, (1080
        // - 900) / 6 = 30, which gives 15px of left padding and 30px of right.
        int space = (ScreenSizeUtil.getScreenSize().widthPixels - width * 5) / 6;
        setPadding(space / 2, DimentionUtil.getDimen(R.dimen.cs_tab_item_margin_top), space, 0);
    }
}
