/*
 * Shows level progress as a horizontal bar split into equal segments, with a text label and a
 * marker view moved along the bar. bind must run first. It stores the total, adds one weighted
 * segment per step and resets progress to zero. Every later updateProgress call divides by that
 * total, so a total of 0, or a view that was never bound, throws ArithmeticException.
 * updateProgress sets the bar percentage, rewrites the label and moves the marker to the same
 * fraction of the bar width.
 */
package com.daltedex.module_idiomhero.crosswords.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.module_idiomhero.R;
import com.elrobex.night.b;

public class HProgressView extends FrameLayout {
    private ProgressBar mProgressBar;
    private StrokeGradientColorFontTextView mTxtProgress;
    private View rlWordView;
    private int mTotalCount;
    private float mOriginX;
    private LinearLayout mBlockContainer;

    public HProgressView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_horizontal_progress, this);
        mProgressBar = findViewById(R.id.view_progress_bar);
        mTxtProgress = findViewById(R.id.txt_progress);
        rlWordView = findViewById(R.id.rl_hint);
        mBlockContainer = findViewById(R.id.progress_block_container);
    }

    /**
     * The container's weightSum equals totalCount, so each weight-1 segment takes an equal share.
     * For example, 4 steps give four quarter-width segments, and the first three get a divider.
     */
    public void bind(int totalCount){
        mTotalCount = totalCount;
        mOriginX = rlWordView.getX();
        mBlockContainer.setWeightSum(totalCount);
        for (int i=0;i<totalCount;++i) {
            mBlockContainer.addView(createProgressBlockItem(getContext(), i < totalCount - 1));
        }
        updateProgress(0);
    }

    public void updateProgress(int currentProgress){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Integer math turns the count into a percent that rounds down, e.g. 1 of 3 gives 33.
            // API 24 and later use the animated setter.
            mProgressBar.setProgress(currentProgress * 100 / mTotalCount, true);
        } else {
            mProgressBar.setProgress(currentProgress * 100 / mTotalCount);
        }
        // The label joins the current count and the total with an encoded separator, then passes
        // the result through an encoded format string.
        mTxtProgress.setText(String.format(b.a("TkQHgM32QQ=="), currentProgress + b.a("QQ==") + mTotalCount));
        if (currentProgress > 0) {
            // The marker target is the bar width scaled by the count fraction. It is computed in
            // int before widening to float, e.g. width 600 with 3 of 10 gives 180.
            float x1 = (mProgressBar.getWidth() * currentProgress) / mTotalCount;
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat(b.a("GhMVBxwCABgbBgA/"), x1,
                    (mProgressBar.getWidth() * currentProgress) / mTotalCount);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rlWordView, x);
            animator.setDuration(300);
            animator.start();
        } else if (currentProgress == 0) {
            // At zero the marker's X translation is reset at once, with no animator.
            rlWordView.setTranslationX(0f);
        }
    }

    private   FrameLayout createProgressBlockItem(Context context, boolean addSpaceView) {
        FrameLayout frameLayout = new FrameLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        frameLayout.setLayoutParams(lp);
        // Only non-final segments get a divider of dimen_2 width pinned to their right edge, so
        // the bar's end has no divider.
        if (addSpaceView) {
            View view = new View(context);
            LayoutParams params = new LayoutParams(DimentionUtil.getDimen(R.dimen.dimen_2), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            view.setBackgroundColor(Color.parseColor(b.a("TVNCWA5eAg==")));
            frameLayout.addView(view, params);
        }
        return frameLayout;
    }
}
