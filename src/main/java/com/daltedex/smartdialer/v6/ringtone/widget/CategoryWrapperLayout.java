package com.daltedex.smartdialer.v6.ringtone.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.elrobex.night.R;
import com.elrobex.night.b;

public class CategoryWrapperLayout extends LinearLayout {
    private static final String TAG = b.a("");
    private View mContentView;
    private int mContentViewTranslateY;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private float downY;
    private float mLastY;
    private boolean mIsAnimating = false;
    private int mMaximumVelocity;
    private int mViewPagerTranslateY;

    private int mContentViewId;

    private CategoryView mCategoryView;

    public CategoryWrapperLayout(Context context) {
        this(context, null);
    }

    public CategoryWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CategoryWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CategoryWrapperLayout);
            mContentViewId = array.getResourceId(0, 0);
            array.recycle();
        }
        //ViewConfiguration用于获取mTouchSlop 判断拖拽的最小距离
        mVelocityTracker = VelocityTracker.obtain();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mContentViewTranslateY = DimentionUtil.getDimen(R.dimen.cs_tab_two_lines_wrapper_height);
    }

    final void setup() {
        updateContentViewTranslateY();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = findViewById(mContentViewId);
        if (mContentView != null) {
            mContentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (getChildCount() > 0) {
            this.mCategoryView = (CategoryView) getChildAt(0);
        }
    }

    void updateContentViewTranslateY() {
        TLog.i(TAG, b.a("") + mCategoryView.getCurrentMode());
        switch (mCategoryView.getCurrentMode()) {
            case CategoryView.MODE_SINGLE_LINE:
                mContentViewTranslateY = 0;
                break;
            case CategoryView.MODE_DOUBLE_LINES:
                mContentViewTranslateY = DimentionUtil.getDimen(R.dimen.cs_tab_two_lines_wrapper_height);
                break;
            case CategoryView.MODE_TRIPLE_LINES:
                mContentViewTranslateY = DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_height);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentView == null || mCategoryView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int viewPagerHeightSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) - DimentionUtil.dp2px(54),
                MeasureSpec.EXACTLY);//去除TabLayout的高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mContentView.measure(widthMeasureSpec, viewPagerHeightSpec);
        mContentView.layout(mContentView.getLeft(), mContentView.getTop(),
                mContentView.getRight(), mContentView.getBottom()
        );
    }

    private void showWeek() {
        mCategoryView.changeToSingleLine();
        mContentView.setTranslationY(-mContentViewTranslateY);
    }

    private void hideWeek() {
    }

    private void showSingleLine() {
    }

    private void translationViewPager() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) return false;
        int actionMask = event.getAction();
        float moveY = event.getY();
        mVelocityTracker.addMovement(event);

        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                downY = moveY;
                mLastY = moveY;
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                final VelocityTracker velocityTracker = mVelocityTracker;
                float yVelocity = velocityTracker.getYVelocity();
                if (mContentView.getTranslationY() != 0f && mContentView.getTranslationY() != mContentViewTranslateY) {
                    if (Math.abs(yVelocity) >= 800) {
                        if (yVelocity < 0) {
                            shrink();
                        } else {
                            expand();
                        }
                        return super.onTouchEvent(event);
                    }
                    if (event.getY() - downY > 0) {
                        expand();
                    } else {
                        shrink();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = moveY - mLastY;
                if (dy < 0 && mContentView.getTranslationY() == -mContentViewTranslateY) {
                    showWeek();
                    mLastY = moveY;
                    event.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(event);
                    return false;
                }
                hideWeek();
                // 滑动到头部，慢慢向下，如果此时 Translate >=0 ,则ContentView 停顿在头部
                if (dy > 0 && mContentView.getTranslationY() + dy >= 0) {
                    mContentView.setTranslationY(0);
                    translationViewPager();
                    mLastY = moveY;
                    break;
                }
                //滑动到底部，慢慢向上，如果此时 Translate <= -Y ,则ContentView 停顿在底部
                if (dy < 0 && mContentView.getTranslationY() + dy <= -mContentViewTranslateY) {
                    mContentView.setTranslationY(-mContentViewTranslateY);
                    translationViewPager();
                    mLastY = moveY;
                    break;
                }
                mContentView.setTranslationY(mContentView.getTranslationY() + dy);
                translationViewPager();
                //记录本次滑动事件Y 坐标
                mLastY = moveY;
                break;
            case MotionEvent.ACTION_CANCEL:
                mLastY = event.getY();
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean shrink() {
        //正在做动画的情况下，则不处理
        if (mIsAnimating) return false;
        if (mContentView != null) {
            ObjectAnimator shrink = ObjectAnimator.ofFloat(mContentView, b.a(""),
                    mContentView.getTranslationY(),
                    -mContentViewTranslateY);
            shrink.setDuration(240);
            shrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mIsAnimating = true;
                }
            });
            shrink.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mIsAnimating = false;
                    showWeek();
                }
            });
            shrink.start();
            return true;
        }
        return false;
    }


    private boolean expand() {
        //正在做动画的情况下，则不处理
        if (mIsAnimating) return false;
        if (mContentView != null) {
            ObjectAnimator expand = ObjectAnimator.ofFloat(mContentView, b.a(""),
                    mContentView.getTranslationY(),
                    0f);
            expand.setDuration(240);
            expand.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mIsAnimating = true;
                }
            });
            expand.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mIsAnimating = false;
                    hideWeek();
                }
            });
            expand.start();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果正在拖拽动画则拦截事件防止多指操作
        if (mIsAnimating) return true;
        if (mContentView == null || mContentView.getVisibility() != VISIBLE) {
            return super.onInterceptTouchEvent(ev);
        }
        int actionMask = ev.getAction();
        float moveY;
        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                moveY = ev.getY();
                downY = moveY;
                mLastY = moveY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = ev.getY();
                if (moveY - mLastY < 0 && mContentView.getTranslationY() == -mContentViewTranslateY) {
                    return false;
                }
                float dy = moveY - mLastY;
                // 当Y 轴位移距离 和滑动到顶部，继续向上上拉 Offset 小于0 直接返回false 不拦截 让ViewPager 继续滑动
                if (dy < 0 && mContentView.getTranslationY() == -mContentViewTranslateY) {
                    return false;
                }
                // 当Y 轴位移距离 和滑动到底部，继续点击 offset 大于0 直接返回false 不拦截 让Recyclerview继续滑动
                if (dy > 0 && mContentView.getTranslationY() == -mContentViewTranslateY && moveY >= DimentionUtil.dp2px(98) && !isScrollTop()) {
                    return false;
                }

                if (dy > 0 && mContentView.getTranslationY() == 0 && moveY >= DimentionUtil.dp2px(98)) {
                    return false;
                }
                // 滑动距离大于 mTouchSlop 或者拦截
                if (Math.abs(dy) > mTouchSlop &&
                        (dy > 0 && mContentView.getTranslationY() <= 0 ||
                                dy < 0 && mContentView.getTranslationY() >= -mContentViewTranslateY)) {
                    // 记录y轴坐标位置
                    mLastY = moveY;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    protected boolean isScrollTop() {
        boolean scrollTop = false;
        if (mContentView instanceof SwipeToLoadLayout) {
            scrollTop = ((SwipeToLoadLayout) mContentView).canChildScrollDown();
            TLog.i(TAG, b.a("") + scrollTop);
            return scrollTop;
        } else if (mContentView instanceof RecyclerView) {
            scrollTop = ((RecyclerView) mContentView).computeVerticalScrollOffset() == 0;
        } else if (mContentView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) mContentView;
            scrollTop = (absListView.getFirstVisiblePosition() == 0)
                    && (absListView.getChildCount() == 0 || absListView.getChildAt(0).getTop() == 0);
        } else {
            scrollTop = mContentView.getScrollY() == 0;
        }
        return scrollTop;
    }

}
