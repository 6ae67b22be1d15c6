/*
 * Text view whose typeface is chosen by a small integer, either from its XML attribute or through
 * setFontIndex, with both paths using the same index-to-typeface mapping. Each constructor
 * forwards to init, so inflated views and views built in code behave alike.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.elrobex.night.R;

public class IconFontTextView extends AppCompatTextView {
    private static final String TAG = "IconFontTextView";

    public IconFontTextView(Context context) {
        super(context);
        init(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The attribute is applied only when it is present; otherwise the typeface set by the
        // superclass stays.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconFontTextView);
            try {
                if (ta.hasValue(0)) {
                    Typeface font = getTextTypeFaceByIndex(ta.getInt(0, 1));
                    setTypeface(font);
                }
            } finally {
                // Recycling in finally releases the array even if the typeface lookup throws.
                ta.recycle();
            }
        }
    }

    public void setFontIndex(int index) {
        setTypeface(getTextTypeFaceByIndex(index));
    }

    /**
     * The supported indexes are 1, 2 and 5 through 9. Any other index, 3 and 4 included, is logged
     * as an error and gets the index-1 typeface.
     */
    private Typeface getTextTypeFaceByIndex(int index) {
        if (index == 1) {
            return TouchPalTypeface.ICON1_ANDES;
        } else if (index == 2) {
            return TouchPalTypeface.ICON2_ANDES;
        } else if (index == 5) {
            return TouchPalTypeface.ICON1_V6;
        } else if (index == 6) {
            return TouchPalTypeface.ICON2_V6;
        } else if (index == 7) {
            return TouchPalTypeface.ICON3_V6;
        } else if (index == 8) {
            return TouchPalTypeface.ICON4_V6;
        } else if (index == 9) {
            return TouchPalTypeface.ICON5_V6;
        } else {
            TLog.e(TAG, "IconTextView don't support index " + index);
        }
        return TouchPalTypeface.ICON1_ANDES;
    }
}
