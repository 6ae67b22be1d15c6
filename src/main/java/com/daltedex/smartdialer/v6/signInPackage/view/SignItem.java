/*
 * A compound view for one step of a sign-in progress row. It inflates its own layout, and callers
 * then set the coin amount, a status text and one of three states. setState colours the two
 * connector lines, the icon and both texts for that state, so items placed side by side, with the
 * outer lines hidden, form one continuous track.
 */
package com.daltedex.smartdialer.v6.signInPackage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrobex.night.R;

public class SignItem extends RelativeLayout {
    /**
     * These are the values setState accepts; any other value leaves the colours, icon and
     * typefaces as they were.
     */
    public static final int STATE_DONE = 1;
    public static final int STATE_TODAY = 2;
    public static final int STATE_GET = 3;

    private View mLeftLine;
    private View mRightLine;
    private TextView mCoinNumTv;
    private ImageView mSignIcon;
    private TextView mSignStateTv;

    /**
     * The done colour is the today orange (#ff8200) at alpha 0x99, a faded form of today's
     * highlight. The two white values differ only in alpha: 0x66 for the lines and 0x80 for the
     * text.
     */
    private int mDoneColor = Color.parseColor("#99ff8200");
    private int mGetColor = Color.parseColor("#66ffffff");
    private int mGetTextColor = Color.parseColor("#80ffffff");
    private int mTodayColor = Color.parseColor("#ff8200");

    public SignItem(Context context) {
        super(context);
        init();
    }

    public SignItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the child views exist before any setter runs. inflate
     * attaches the layout to this view, and the lookups assume that layout defines all five ids.
     */
    private void init() {
        inflate(getContext(), R.layout.auto_sign_item, this);
        mLeftLine = findViewById(R.id.left_line);
        mRightLine = findViewById(R.id.right_line);
        mCoinNumTv = findViewById(R.id.coin_num);
        mSignIcon = findViewById(R.id.sign_icon);
        mSignStateTv = findViewById(R.id.task_progress);
    }

    /**
     * Prefixes a plus sign, so 5 is shown as +5.
     */
    public void setCoinNum(int coinNum){
        mCoinNumTv.setText("+" + coinNum);
    }

    public void setStateString(String state){
        mSignStateTv.setText(state);
    }

    /**
     * The flags can only hide a line. Nothing here sets a line back to VISIBLE, so a line hidden
     * once stays hidden on later calls to the same item.
     */
    public void setState(boolean leftInVisiable, boolean rightInVisiable, int state) {

        if (leftInVisiable) {
            mLeftLine.setVisibility(INVISIBLE);
        }
        if (rightInVisiable) {
            mRightLine.setVisibility(INVISIBLE);
        }

        switch (state) {
            case STATE_DONE:
                mLeftLine.setBackgroundColor(mDoneColor);
                mRightLine.setBackgroundColor(mDoneColor);
                mSignIcon.setImageResource(R.drawable.task_progress_have_done);
                mCoinNumTv.setTextColor(mDoneColor);
                mSignStateTv.setTextColor(mDoneColor);
                break;
            // Today splits the track: the left line is drawn as done and the right as pending.
            // Only this case switches both texts to bold, and the other cases do not reset the
            // typeface.
            case STATE_TODAY:
                mLeftLine.setBackgroundColor(mDoneColor);
                mRightLine.setBackgroundColor(mGetColor);
                mSignIcon.setImageResource(R.drawable.task_progress_done_today);
                mCoinNumTv.setTextColor(mTodayColor);
                mCoinNumTv.setTypeface(Typeface.DEFAULT_BOLD);
                mSignStateTv.setTextColor(mTodayColor);
                mSignStateTv.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case STATE_GET:
                mLeftLine.setBackgroundColor(mGetColor);
                mRightLine.setBackgroundColor(mGetColor);
                mSignIcon.setImageResource(R.drawable.task_progress_will_get);
                mCoinNumTv.setTextColor(mGetTextColor);
                mSignStateTv.setTextColor(mGetTextColor);
                break;
        }
    }

}
