/*
 * Draws a vertical index bar of letters, each with its own typeface and text size, and turns
 * touches on it into callbacks naming the letter under the finger. setIndexs replaces the letters
 * and requests layout. onMeasure then fixes the vertical start offset and the gap, and onDraw and
 * onTouchEvent both use those same values, so drawing and hit-testing line up.
 * OnSlideBarIconFontViewFlipListener receives onFlip while the finger is down or moving over the
 * letters, and onFlipUp when the gesture ends.
 */
package com.daltedex.module_callershow.showdetail.contactselect.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.module_callershow.R;

import java.util.ArrayList;
import java.util.List;

public class SlideBarIconFontView extends View {

    /**
     * 最重要的基本相关参数，如.mWidth View的宽度，mHeight View的高度
     * mLetters字母表
     */
    private int mWidth;
    private int mHeight;
    private float mItemHeight;//每个字母所占高度
    private float mItemGap;//每个字母间隔
    private List<LetterItemModel> mLetters = new ArrayList<>();


    private OnSlideBarIconFontViewFlipListener flipListener; // 注册监听事件

    private Paint mPaint = null; // 供onDraw作画用


    /**
     * The y offset of the first letter's slot, set in onMeasure: 0 when the letters are squeezed
     * to fit, otherwise the value that centers them vertically.
     */
    private float mItemStartY;

    public SlideBarIconFontView(Context context) {
        super(context);
        init();
    }

    public SlideBarIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideBarIconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // 初始化画笔
        mPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getResources().getColor(R.color.black_transparency_200));
        mPaint.setAntiAlias(true);
        mItemHeight = DimentionUtil.dp2px(16);
        mItemGap = DimentionUtil.dp2px(8);

    }

    public void setFlipListener(OnSlideBarIconFontViewFlipListener listener) {
        flipListener = listener;
    }

    public void setIndexs(List<LetterItemModel> letters){
        TLog.d(TAG,"setIndexes");
        // LetterItemModel does not override equals, so the lists compare equal only when they hold
        // the same item objects; a list of newly built items always counts as a change.
        if (!mLetters.equals(letters)){
            mLetters.clear();
            mLetters.addAll(letters);
            TLog.d(TAG,"setIndexes:letters size:"+mLetters.size());
            // Layout is requested because onMeasure derives the start offset and gap from the
            // letter count.
            requestLayout();
        }

    }

    public List<LetterItemModel> getIndexs(){
        return mLetters;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //控件实际高宽
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();

        // The total height is item heights plus one gap between each pair of neighbors; if it
        // overflows the view, the gap shrinks so the letters fill the height exactly from the top.
        if (mItemHeight*mLetters.size()+mItemGap*(mLetters.size()-1)>mHeight){
            // The shrunk gap is stored back into mItemGap, so later measures start from that value
            // rather than from 8dp.
            mItemGap = (mHeight-mLetters.size()*mItemHeight)/(mLetters.size()-1);
            mItemStartY = 0;

        }else {
            // Example at density 2 with 5 letters, 32px items and 16px gaps: the letters need 5 *
            // 32 + 4 * 16 = 224px, so in a 300px view the start offset is (300 - 224) / 2 = 38.
            mItemStartY = (mHeight-mLetters.size()*mItemHeight-mItemGap*(mLetters.size()-1))/2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float yPos;
        // Adjust the Letter's font-size
        for (int i = 0; i < mLetters.size(); i++) {
            LetterItemModel item = mLetters.get(i);
            // Items without a typeface fall back to bold default, and the paint is reset for every
            // item so one letter's font never carries over to the next.
            if (item.getTypeface() != null) {
                mPaint.setTypeface(item.getTypeface());
            } else {
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            mPaint.setTextSize(item.getFontSizeInPx());

            /**
             * 计算出 每个字母 的宽和高。这个跟字体大小，以及大小的单位有关。
             */
            Rect rect = new Rect();
            mPaint.getTextBounds(mLetters.get(i).getContent(), 0, mLetters.get(i).getContent().length(), rect);

            // The paint is center-aligned, so this x value is used as the horizontal middle of
            // each letter.
            float xPos = (getRight() - getLeft() - getPaddingRight() + getPaddingLeft()) / 2;

            // The baseline sits half a slot plus half the text height below the slot top, which
            // roughly centers each glyph in its slot; slot i starts at mItemStartY + i * (item
            // height + gap).
            yPos = (int) (mItemHeight / 2 + rect.height() / 2)+(mItemHeight+mItemGap)*i+mItemStartY;
            TLog.d(TAG, "index : %d,yPos: %f", i, yPos);
            canvas.drawText(mLetters.get(i).getContent(), xPos, yPos, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TLog.d(TAG, "onTouchEvent happened");
        float touchY;
        touchY = event.getY();
        TLog.d(TAG, "measured height is:" + getMeasuredHeight());
        // This band is one gap taller than the drawn letters, and together with the one-gap margin
        // above the first letter it gives some slack at both ends.
        float fixedHeight = mItemHeight*mLetters.size() + mItemGap*mLetters.size();
        if (touchY < mItemStartY-mItemGap || touchY > mItemStartY+fixedHeight) {
            // Outside the band, only actions other than down and move report onFlipUp. Returning
            // false on a down event means the view receives no further events for that gesture.
            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE
                    && flipListener != null) {
                flipListener.onFlipUp();
            }
            return false;
        }
        TLog.d(TAG, "touchY: %.1f,mItemStartY: %.1f,mItemHeight :%.1f,mItemGap:%.1f", touchY, mItemStartY,
                mItemHeight, mItemGap);
        // Example with start offset 38, 32px items and 16px gaps: a touch at y 100 gives floor(62
        // / 48) = 1, the second letter; the result is then clamped into the valid index range.
        int touchId = (int) Math.floor((touchY-mItemStartY)/(mItemHeight+mItemGap));
        TLog.d(TAG, "touchId:%d", touchId);
        if (touchId < 0) {
            touchId = 0;
        }
        if (touchId > mLetters.size() - 1) {
            touchId = mLetters.size() - 1;
        }
        // 根据触屏纵坐标确定选择的字母
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (flipListener != null) {
                if (touchId>=0 && touchId<mLetters.size()){
                    LetterItemModel item = mLetters.get(touchId);
                    // posY is the touch y plus the view height divided by the letter count, using
                    // integer division; the listener can use it to place a popup such as
                    // ContactFastScrollerHint.
                    flipListener.onFlip(touchId,item.getContent(),item.getTypeface(), event.getY() + getHeight() / mLetters.size());
                }
            }
        } else {
            if (flipListener != null) {
                flipListener.onFlipUp();
            }
        }

        // Returning true keeps move and up events coming for this gesture once it has started
        // inside the band.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These stored sizes are not used by layout or drawing, which read the measured values and
        // mItemHeight directly.
        mWidth = w;
        mHeight = h;
        TLog.d(TAG, "onSizeChanged called new width: %d ,new height: %d ,old width: %d,old height: %d", w, h, oldw, oldh);
    }

    //单个字母项Model。
    public static class LetterItemModel {
        private String mContent;
        private Typeface mTypeface;
        /**
         * Applied through Paint.setTextSize in onDraw; the slot height stays 16dp whatever size is
         * set here.
         */
        private int mFontSizeInPx;

        public String getContent() {
            return mContent;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public Typeface getTypeface() {
            return mTypeface;
        }

        public void setTypeface(Typeface typeface) {
            mTypeface = typeface;
        }

        public int getFontSizeInPx() {
            return mFontSizeInPx;
        }

        public void setFontSizeInPx(int fontSizeInPx) {
            mFontSizeInPx = fontSizeInPx;
        }
    }

    /**
     * 定义一个接口供回调用
     */
    public interface OnSlideBarIconFontViewFlipListener {
        /**
         * position is the clamped letter index, content and contactTypeFace come from that
         * letter's item, and posY is the adjusted touch y described in onTouchEvent.
         */
        void onFlip(int position,String content,Typeface contactTypeFace,float posY);

        void onFlipUp();
    }


    private static final String TAG = SlideBarIconFontView.class.getSimpleName();

}
