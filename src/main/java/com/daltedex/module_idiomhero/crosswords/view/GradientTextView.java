package com.daltedex.module_idiomhero.crosswords.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.utils.AnimationUtil;
import com.daltedex.module_idiomhero.utils.TypefaceManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支持渐变文字的TextView
 */
public class GradientTextView extends AppCompatTextView {
    private Context mContext;
    private TextView backGroundText = null;

    //渐变起始颜色和结束颜色
    private int startColor;
    private int endColor;
    private boolean isStroke;
    private boolean isGradient;
    private boolean isVertical;
    private boolean isShadow;
    private int shadowX;
    private int shadowY;
    private int shadowRadius;
    private int shadowColor;
    //创建渐变模型
    private LinearGradient mLinearGradient;

    private Timer mCountTimer;

    private TimerTask mTimerTask;

    //边框颜色
    private int strokeColor;
    //边框宽度
    private float strokeWidth;
    //字体设置
    private boolean useTypeface;
    //颜色列表
    private String[] endColorList = new String[]{com.elrobex.night.b.a(""), com.elrobex.night.b.a(""), com.elrobex.night.b.a(""), com.elrobex.night.b.a("")};
    //颜色列表
    private String[] startColorList = new String[]{com.elrobex.night.b.a(""), com.elrobex.night.b.a(""), com.elrobex.night.b.a(""), com.elrobex.night.b.a("")};
    private int index = 0;

    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            index++;
            setEndColor(Color.parseColor(startColorList[index % endColorList.length]));
            setStartColor(Color.parseColor(endColorList[index % endColorList.length]));
        }
    };

    /**
     * 构造器初始化
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(context, attrs);
    }

    public GradientTextView(Context context) {
        super(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        if (isGradient) {
            if (isVertical) {
                //计算渐变模型
                mLinearGradient = new LinearGradient(0, 0,
                        0, getPaint().getTextSize(), this.startColor, endColor, Shader.TileMode.CLAMP);
            } else {
                mLinearGradient = new LinearGradient(0, 0, getWidth(), 0, this.startColor, endColor, Shader.TileMode.CLAMP);
            }
        }
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        if (isGradient) {
            if (isVertical) {
                //计算渐变模型
                mLinearGradient = new LinearGradient(0, 0,
                        0, getPaint().getTextSize(), startColor, this.endColor, Shader.TileMode.CLAMP);
            } else {
                mLinearGradient = new LinearGradient(0, 0, getWidth(), 0, startColor, this.endColor, Shader.TileMode.CLAMP);
            }
        }
        invalidate();
    }

    public void setIsShadow(boolean bl) {
        isShadow = bl;
        invalidate();
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        //颜色初始化
        startColor = a.getColor(R.styleable.GradientTextView_startColor, 0xfffff8);
        endColor = a.getColor(R.styleable.GradientTextView_endColor, 0xffd007);
        strokeColor = a.getColor(R.styleable.GradientTextView_strokeColor, 0x2a1505);
        strokeWidth = a.getDimension(R.styleable.GradientTextView_strokeWidth, 0);
        isStroke = a.getBoolean(R.styleable.GradientTextView_isStroke, false);
        isGradient = a.getBoolean(R.styleable.GradientTextView_isGradient, false);
        isVertical = a.getBoolean(R.styleable.GradientTextView_isVertical, true);
        useTypeface = a.getBoolean(R.styleable.GradientTextView_useTypeface, false);
        isShadow = a.getBoolean(R.styleable.GradientTextView_isShadow, false);
        shadowX = a.getInt(R.styleable.GradientTextView_shadowX, 1);
        shadowY = a.getInt(R.styleable.GradientTextView_shadowY, 1);
        shadowRadius = a.getInt(R.styleable.GradientTextView_shadowRadius, 1);
        shadowColor = a.getColor(R.styleable.GradientTextView_shadowColor, 0x000000);

        //是否设置边框，重复绘制两次，一次绘制底色为描边和叠底效果 一次绘制渐变背景
        if (isStroke) {
            backGroundText = new TextView(context, attrs);
            initBorder();
        }

        if (isGradient) {
            if (isVertical) {
                //计算渐变模型
                mLinearGradient = new LinearGradient(0, 0,
                        0, getPaint().getTextSize(), startColor, endColor, Shader.TileMode.CLAMP);
            } else {
                mLinearGradient = new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP);
            }
        }
        if (useTypeface) {
            try {
                Typeface typeface = TypefaceManager.getInstance().getGameTypeface();
                if (typeface != null) {
                    setTypeface(typeface);
                }
            } catch (Exception e) {
            }
        }
        a.recycle();

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (isStroke) {
            backGroundText.setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isStroke) {
            backGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isStroke) {
            backGroundText.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isGradient && !isVertical) {
            mLinearGradient = new LinearGradient(0, 0, w, 0, startColor, endColor, Shader.TileMode.CLAMP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isShadow) {
            getPaint().setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            getPaint().setShader(null);
            super.onDraw(canvas);
            getPaint().clearShadowLayer();
            getPaint().setShader(mLinearGradient);
            super.onDraw(canvas);
        } else {
            if (isStroke) {
                if (backGroundText != null) {
                    CharSequence charSequence = backGroundText.getText();
                    if (charSequence == null || !charSequence.equals(getText())) {
                        //如果文字改变强制重绘
                        backGroundText.setText(getText());
                        postInvalidate();
                    }
                }
                backGroundText.draw(canvas);
            }

            if (isGradient) {
                getPaint().setShader(mLinearGradient);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * 初始化边框
     */
    public void initBorder() {
        TextPaint tp = backGroundText.getPaint();
        tp.setStrokeWidth(strokeWidth);
        tp.setStyle(Paint.Style.STROKE);//设置空心
        backGroundText.setTextColor(strokeColor);
        backGroundText.setGravity(getGravity());
        if (useTypeface) {
            Typeface typeface = TypefaceManager.getInstance().getGameTypeface();
            if (typeface != null) {
                backGroundText.setTypeface(typeface);
            }
        }
    }

    public void setmTimerTask() {
        mCountTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.sendEmptyMessage(0);
            }
        };
        mCountTimer.schedule(mTimerTask, 350, 350);
    }

    public void clearTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer.purge();
            mCountTimer = null;
        }
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(0);
        }

    }

    /**
     * 缩放动画
     */
    public void scaleAnimation() {
        mLinearGradient = new LinearGradient(0, 0, 0, getPaint().getTextSize(), 0xffff0000, 0xffff0000, Shader.TileMode.CLAMP);
        ScaleAnimation scaleAnim = AnimationUtil.initScaleAnim();
        scaleAnim.setDuration(200);
        scaleAnim.setRepeatCount(-1);
        scaleAnim.setRepeatMode(Animation.INFINITE);
        this.startAnimation(scaleAnim);
        invalidate();
    }

    public void resetColor() {
        setStartColor(startColor);
        setEndColor(endColor);
        clearAnimation();
    }
}
