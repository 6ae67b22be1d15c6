package com.daltedex.module_idiomhero.crosswords.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.utils.TypefaceManager;

public class GradientColorFontTextView extends AppCompatTextView {
    private Context mContext;

    public GradientColorFontTextView(Context context) {
        super(context);
    }

    public GradientColorFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GradientColorFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initTextView(attrs);
    }

    private void initTextView(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.GradientColorFontTextView);

        int startColor = a.getColor(R.styleable.GradientColorFontTextView_start_color, Color.parseColor(com.elrobex.night.b.a("")));
        int endColor = a.getColor(R.styleable.GradientColorFontTextView_end_color, Color.parseColor(com.elrobex.night.b.a("")));
        int textColor = a.getColor(R.styleable.GradientColorFontTextView_t_color, -1);
        LinearGradient linearGradient;

        Typeface typeface = TypefaceManager.getInstance().getGameTypeface();
        if (typeface != null) {
            setTypeface(typeface);
        }

        if (textColor != -1) {
            setTextColor(textColor);
            invalidate();
        } else {
            linearGradient = new LinearGradient(0, 0,
                    0, getPaint().getTextSize(), startColor, endColor, Shader.TileMode.CLAMP);
            getPaint().setShader(linearGradient);
            invalidate();
        }
        a.recycle();
    }

    public void setFontTextColor(int textColor){
        getPaint().setShader(null);
        setTextColor(textColor);
        invalidate();
    }

    public void setFontTextColor(int startColor, int endColor) {
        LinearGradient linearGradient;
        linearGradient = new LinearGradient(0, 0,
                0, getPaint().getTextSize(), startColor, endColor, Shader.TileMode.CLAMP);
        getPaint().setShader(linearGradient);
        invalidate();
    }
}
