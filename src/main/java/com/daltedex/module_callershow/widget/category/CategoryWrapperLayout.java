/*
 * Wraps a category strip and a scrollable content view in a vertical layout, so vertical drags
 * slide the content up over the strip or back down. onInterceptTouchEvent decides whether a drag
 * belongs to this layout or to the content. onTouchEvent then moves the content's translationY
 * between 0 and minus mContentViewTranslateY, and on release it snaps the content with shrink or
 * expand. These methods share downY, mLastY and mIsAnimating, and every touch is intercepted while
 * an animation runs. setup must run after inflation, because it reads the strip's mode to size the
 * collapse distance.
 */
package com.daltedex.module_callershow.widget.category;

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
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.swipetoloadlayout.SwipeToLoadLayout;

public class CategoryWrapperLayout extends LinearLayout {
    private static final String TAG = "CategoryWrapperLayout";

    private CategoryView mCategoryView;
    private View mContentView;
    /**
     * Obtained once in the constructor and fed every event that reaches onTouchEvent, for the
     * fling check on release.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * downY marks where the gesture began and picks the snap direction on a slow release; mLastY
     * is the reference point for each move's delta.
     */
    private float downY;
    private float mLastY;
    /**
     * Set on each animation frame and cleared when the animation ends; while it is true, shrink
     * and expand refuse to start and every touch is intercepted.
     */
    private boolean mIsAnimating = false;

    private int mContentViewId;
    private int mTouchSlop;
    /**
     * Collapse distance in pixels: the content is fully collapsed at translationY equal to minus
     * this value and expanded at 0. It starts at the two-line height until setup reads the real
     * mode.
     */
    private int mContentViewTranslateY;
    private int mMaximumVelocity;
    private int mViewPagerTranslateY;



    public CategoryWrapperLayout(Context context) {
        this(context, null);
    }

    public CategoryWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CategoryWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        if (attrs != null) {
            // Index 0 of the styleable holds the id of the content view, which is looked up in
            // onFinishInflate.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CategoryWrapperLayout);
            mContentViewId = ta.getResourceId(0, 0);
            ta.recycle();
        }
        mVelocityTracker = VelocityTracker.obtain();
        ViewConfiguration vc = ViewConfiguration.get(context);
        // The slop gates interception of small moves, and the maximum fling velocity caps the
        // velocity measured on release.
        mTouchSlop = vc.getScaledTouchSlop();
        mMaximumVelocity = vc.getScaledMaximumFlingVelocity();
        mContentViewTranslateY = DimentionUtil.getDimen(R.dimen.cs_tab_two_lines_wrapper_height);
    }

    /**
     * Call once the category view has its mode, since the collapse distance depends on it; the
     * constructor's value only fits the two-line case.
     */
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
        // The first child is taken as the category strip; a child of any other type there fails
        // the cast.
        if (getChildCount() > 0) {
            mCategoryView = (CategoryView) getChildAt(0);
        }
    }

    /**
     * Maps the strip's mode to a collapse distance: single line needs none, while two and three
     * lines use their wrapper heights. An unknown mode keeps the previous value. This requires the
     * CategoryView child to have been inflated.
     */
    void updateContentViewTranslateY(){
        TLog.i(TAG, "updateContentViewTranslateY : " + mCategoryView.getCurrentMode());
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
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentView == null || mCategoryView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The content gets an exact height equal to the full height less 54dp; for example, 1000px
        // at density 3 gives 1000 - 162 = 838px.
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int contentHeightSpec = MeasureSpec.makeMeasureSpec(height - DimentionUtil.dp2px(54), MeasureSpec.EXACTLY);

        // Measuring the content again after the LinearLayout pass replaces the height that pass
        // gave it, and the layout call re-lays it at its current bounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mContentView.measure(widthMeasureSpec, contentHeightSpec);
        mContentView.layout(mContentView.getLeft(), mContentView.getTop(), mContentView.getRight(), mContentView.getBottom());
    }

    private void showSingleLine(){
    }

    private void hideWeek(){
    }

    /**
     * Switches the strip to one line and pins the content at the collapsed offset; this runs when
     * a shrink ends and when a drag pushes up at full collapse.
     */
    private void showWeek(){
        mCategoryView.changeToSingleLine();
        mContentView.setTranslationY(-mContentViewTranslateY);
    }

    private void translationViewPager() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null) {
            return false;
        }
        int action = event.getAction();
        float y = event.getY();

        // Each event is added before the switch, so the velocity on release includes the final
        // point.
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                mLastY = y;
                // Consuming the down is what lets this view receive the moves and the release that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Units of 1000 give pixels per second, capped at the system's maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                // get yVelocity of every events after a move occurred.
                float yVelocity = velocityTracker.getYVelocity();
                if (mContentView.getTranslationY() != 0 && mContentView.getTranslationY() != mContentViewTranslateY) {
                    // A fast release follows its direction: upward (negative) collapses and
                    // downward expands, so -1200 px/s shrinks. A slow release goes by net distance
                    // from downY, and zero distance counts as upward.
                    if (Math.abs(yVelocity) >= 800) {
                        if (yVelocity < 0) {
                            shrink();
                        } else {
                            expand();
                        }
                        return super.onTouchEvent(event);
                    } else if ((event.getY() - downY) > 0) {
                        expand();
                    } else if ((event.getY() - downY) <= 0) {
                        shrink();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = y - mLastY;
                // Still moving up when already collapsed: the event is rewritten as a down and
                // re-dispatched, so the content starts a fresh gesture, and then this view drops
                // out.
                if (delta < 0 && (mContentView.getTranslationY() == -mContentViewTranslateY)){
                    showWeek();
                    mLastY = y;
                    event.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(event);
                    return false;
                }else {
                    hideWeek();

                    // Otherwise the offset follows the finger, clamped to the range from 0 to
                    // minus T. With T = 300, offset -100 and delta -250, the sum -350 passes the
                    // limit, so the offset pins at -300; with delta -50 it becomes -150.
                    if (delta > 0 && (mContentView.getTranslationY() + delta >= 0)) {
                        mContentView.setTranslationY(0);
                        translationViewPager();
                        mLastY = y;
                        return super.onTouchEvent(event);
                    } else if (delta < 0 && mContentView.getTranslationY() + delta <= -mContentViewTranslateY) {
                        mContentView.setTranslationY(-mContentViewTranslateY);
                        translationViewPager();
                        mLastY = y;
                        return super.onTouchEvent(event);
                    } else {
                        mContentView.setTranslationY(mContentView.getTranslationY() + delta);
                        translationViewPager();
                        mLastY = y;
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                mLastY = event.getY();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Animates the content from its current offset to full collapse over 240 ms, then hands over
     * to showWeek. Returns false without animating if an animation is already running or there is
     * no content view.
     */
    private boolean shrink() {
        if (mIsAnimating || mContentView == null) {
            return false;
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", mContentView.getTranslationY(), -mContentViewTranslateY);
        objectAnimator.setDuration(240);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The flag is set on frames rather than at start, so it only turns true once the
                // first frame arrives.
                mIsAnimating = true;
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsAnimating = false;
                showWeek();
            }
        });
        objectAnimator.start();

        return true;
    }

    /**
     * Mirrors shrink, but animates to offset 0 and ends in hideWeek.
     */
    private boolean expand() {
        if (mIsAnimating || mContentView == null) {
            return false;
        }

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", mContentView.getTranslationY(), 0);
        objectAnimator.setDuration(240);

        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIsAnimating = true;
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsAnimating = false;
                hideWeek();
            }
        });
        objectAnimator.start();

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an animation runs, every event is taken, so the content cannot scroll underneath
        // it.
        if (mIsAnimating) {
            return true;
        }

        if (mContentView == null || mContentView.getVisibility() != VISIBLE) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        float y = ev.getY();
        float delta;
        switch (action) {
            // The down is never intercepted; it only seeds the reference points.
            case MotionEvent.ACTION_DOWN:
                downY = y;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                delta = y - mLastY;
                // Once collapsed, moves that are not downward always go to the content view.
                if (delta <= 0 && mContentView.getTranslationY() == -mContentViewTranslateY) {
                    return false;
                }
                // Collapsed and pulling down from 98dp or lower: the content keeps the drag unless
                // isScrollTop says it is at its top. Expanded and pulling down there: the content
                // always keeps it.
                if (delta > 0 && mContentView.getTranslationY() == -mContentViewTranslateY
                        && y >= DimentionUtil.dp2px(98) && !isScrollTop()) {
                    return false;
                }
                if (delta > 0 && mContentView.getTranslationY() == 0 && y >= DimentionUtil.dp2px(98)) {
                    return false;
                }
                // mLastY stays at the down point until interception, so the delta grows across
                // moves; with 24px slop and 10px steps, the third move (30px) is taken. Downward
                // drags qualify at offsets of 0 or less, and upward drags at offsets of minus T or
                // more.
                if (Math.abs(delta) > mTouchSlop && (delta > 0 && mContentView.getTranslationY() <= 0
                                                || delta < 0 && mContentView.getTranslationY() >= -mContentViewTranslateY)) {
                    mLastY = y;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

	/**
	 * Reports whether the content sits at its top: a RecyclerView by zero scroll offset, an
	 * AbsListView by position 0 with its first child's top at 0, and other views by scrollY. For a
	 * SwipeToLoadLayout it returns canChildScrollDown's result as is.
	 */
	protected boolean isScrollTop(){
		if(mContentView instanceof SwipeToLoadLayout){
			boolean canChildScrollDown = ((SwipeToLoadLayout) mContentView).canChildScrollDown();
			TLog.i(TAG, "canChildScrollDown:"+canChildScrollDown);
			return canChildScrollDown;
		}
		if(mContentView instanceof RecyclerView){
			final RecyclerView recyclerView = (RecyclerView) mContentView;
		
			return recyclerView.computeVerticalScrollOffset() == 0;
		} else if(mContentView instanceof AbsListView){
			final AbsListView listView = (AbsListView) mContentView;
			return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0;
		} else {
			return mContentView.getScrollY() == 0;
		}
	}

}
