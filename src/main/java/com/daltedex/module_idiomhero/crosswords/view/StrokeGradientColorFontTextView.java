/*
 * Renders outlined text by pairing this view with a second TextView built from the same
 * attributes. The second view is never added to the hierarchy. This class forwards layout params,
 * measure and layout to it, and in onDraw copies its own text across, draws it in a stroke style,
 * then draws its own fill on top. The fill is either a plain t_color or a vertical start-to-end
 * gradient shader on the paint. When the game typeface is available it is applied to both views so
 * their glyphs line up.
 */
package com.daltedex.module_idiomhero.crosswords.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.utils.TypefaceManager;
import com.elrobex.night.b;

/**
 * @see GradientColorFontTextView
 * TextView字体颜色渐变 + 文字描边
 */
public class StrokeGradientColorFontTextView extends AppCompatTextView {
    private Context mContext;
    private TextView borderText = null;
    /**
     * Loaded from attributes in initTextView. It decides whether initBorder switches the outline
     * paint to stroke style.
     */
    boolean isStroke = true;

    public StrokeGradientColorFontTextView(Context context) {
        this(context, null);
    }

    public StrokeGradientColorFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StrokeGradientColorFontTextView(Context context, AttributeSet attrs,
                                           int defStyle) {
        super(context, attrs, defStyle);
        borderText = new TextView(context, attrs, defStyle);
        mContext = context;
        // initTextView must run before initBorder, because initBorder reads the isStroke value
        // that initTextView loads.
        initTextView(attrs);
        initBorder();
    }

    /**
     * 初始化TextView
     */
    private void initTextView(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs,
                R.styleable.GradientColorFontTextView);
        int startColor = a.getColor(R.styleable.GradientColorFontTextView_start_color, Color.parseColor(b.a("TVgWXFhcWQ==")));
        int endColor = a.getColor(R.styleable.GradientColorFontTextView_end_color,Color.parseColor(b.a("TVVGWFdeWQ==")));
        // -1 marks an unset t_color. Since -1 is also opaque white (0xFFFFFFFF), an explicit white
        // t_color falls into the gradient branch.
        int font_color = a.getColor(R.styleable.GradientColorFontTextView_t_color, -1);//字体颜色
        isStroke = a.getBoolean(R.styleable.GradientColorFontTextView_isFontStroke, true);
        Typeface typeface = TypefaceManager.getInstance().getGameTypeface();
        if (typeface != null) {
            setTypeface(typeface);
        }
        if (font_color != -1) {//设置了字体颜色时
            setTextColor(font_color);
            invalidate();
        } else {//设置渐变色时
            //创建Shader
            Shader mShader = new LinearGradient(0, 0, 0, getPaint()
                    .getTextSize(), startColor, endColor, Shader.TileMode.CLAMP);
            // The gradient runs from y=0 down one text size, and CLAMP holds the end color below
            // that point.
            getPaint().setShader(mShader);
            invalidate();
        }
        a.recycle();
    }

    /**
     * 初始化TextView描边
     */
    private void initBorder() {
        TextPaint tp1 = borderText.getPaint();
        if (isStroke) {
            // The value 12 goes straight to the paint, so the outline width is in pixels and does
            // not scale with screen density.
            tp1.setStrokeWidth(12);//描边宽度
            tp1.setStyle(Paint.Style.STROKE);//描边种类
        }
        borderText.setTextColor(getResources().getColor(R.color.black_trans_80));//描边颜色
        // Copies this view's gravity, which the super constructor has already read from the
        // attributes, so both texts align the same way.
        borderText.setGravity(getGravity());
        Typeface typeface = TypefaceManager.getInstance().getGameTypeface();
        if (typeface != null) {
            borderText.setTypeface(typeface);
        }
    }

    /**
     * 设置纯色
     */
    public void setFontTextColor(int start_color) {
        if (isStroke) getPaint().setShader(null);
        setTextColor(start_color);
        invalidate();
    }

    /**
     * 设置填充渐变色
     */
    public void setFontTextColor(final int start_color, final int end_color) {
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so the measured height is known. The gradient spans from 70% of the
                // height to the bottom, e.g. height 100 blends from y=70 to y=100, and everything
                // above 70 stays start_color.
                Shader mShader = new LinearGradient(0, getMeasuredHeight() * 0.7f, 0, getMeasuredHeight(), start_color, end_color, Shader.TileMode.CLAMP);
                getPaint().setShader(mShader);
                invalidate();
            }
        });
    }

    /**
     * 设置边框颜色
     *
     * @param auto_layout_stroke_color 颜色资源id
     */
    public void setBorderColor(int auto_layout_stroke_color) {
        // Takes a color resource id, not a color value, and resolves it through resources.
        borderText.setTextColor(getResources().getColor(auto_layout_stroke_color));
    }

    /**
     * 设置画笔粗细
     */
    public void setBorderWidth(float stroke_width) {
        // Only visible when isStroke put the paint in stroke style, since a fill-style paint
        // ignores stroke width.
        borderText.getPaint().setStrokeWidth(stroke_width);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Gives the outline view the same size rules, so its measured text lines up with this
        // view's text.
        borderText.setLayoutParams(params);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderText != null) {
            // Copies the text only when it differs, so an unchanged label is not reset on every
            // frame.
            CharSequence text = borderText.getText();
            if (text == null || !text.equals(this.getText())) {
                borderText.setText(this.getText());
            }
        }
        // The outline is drawn first so the fill from super.onDraw lands on top of it.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }
}
