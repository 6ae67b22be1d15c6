package com.daltedex.smartdialer.v6.ringtone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.elrobex.night.R;
import com.elrobex.night.b;

public class IconFontTextView extends AppCompatTextView {

    private static final String TAG = b.a("");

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

    private void init(Context mContext, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.IconFontTextView);
            try {
                if (typedArray.hasValue(0)) {
                    setTypeface(getTextTypeFaceByIndex(typedArray.getInt(0, 1)));
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    public void setFontIndex(int index) {
        setTypeface(getTextTypeFaceByIndex(index));
    }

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
            TLog.e(TAG, b.a("") + index);
            return TouchPalTypeface.ICON1_ANDES;
        }
    }
}
