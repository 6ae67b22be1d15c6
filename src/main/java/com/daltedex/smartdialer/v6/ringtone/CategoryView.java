/*
 * A category tab strip that shows one list of tabs in three layouts: a single horizontally
 * scrolling row, a fixed-height grid with five columns, and a fully expanded grid whose height
 * fits every row. bindData or bindRingData fills the shared CategoryTabAdapter, and the private
 * setLayoutManager(mode, needAnimation) performs every switch. Each switch swaps the layout
 * manager and item decoration, resizes mTabWrapper (animated or at once), shows or hides the
 * extra-more button, and reports the new mode to the listener. Calls without animation need
 * mParentLayout, which is set only when the view is attached inside a CategoryWrapperLayout.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends ConstraintLayout {

    /**
     * Log tag; it also labels the Log.i line inside the gesture detector, which prints the last
     * measured visible rectangle.
     */
    private static final String TAG = "CategoryView";
    /**
     * Default value of mTypeFrom; the XML attribute category_type_from can replace it with
     * TYPE_FROM_RING.
     */
    public static final String TYPE_FROM_CALLERSHOW = "callershow";
    public static final String TYPE_FROM_RING = "ring";

    /**
     * Number of columns in both grid modes; expandHeightInPx also uses it to count rows.
     */
    public static final int SPAN_COUNT = 5;
    public static final int MODE_SINGLE_LINE = 1;
    public static final int MODE_DOUBLE_LINES = 2;
    public static final int MODE_TRIPLE_LINES = 3;
    /**
     * Never stored in mCurrentMode; it is passed to the adapter only for the ring variant of the
     * two-row grid.
     */
    public static final int MODE_ONLY_TWO_LINES = 4;

    /**
     * Height of the single-row strip in dp; it is converted with dp2px before use.
     */
    public static final int SHRINKED_HEIGHT = 54;

    private RecyclerView mTabRecyclerView;
    private CategoryTabAdapter mTabAdapter;

    private ExtraMoreButton mExtraMoreButton;

    /**
     * Starts as the two-row grid and is updated only inside setLayoutManager.
     */
    private int mCurrentMode = MODE_DOUBLE_LINES;
    private Context mContext;
    private CategoryWrapperLayout mParentLayout;
    private ViewGroup mTabWrapper;

    private String mTypeFrom = TYPE_FROM_CALLERSHOW;
    /**
     * Built in a field initializer, which works because the super constructor has already stored
     * the context. Both grid modes share this one instance, so it can be removed by reference
     * before each switch.
     */
    GridDivider mGridDecoration = new GridDivider(getContext(), 5);
    LinearDivider mLinearDivider = new LinearDivider(getContext(), 5);

    private GestureDetector mGestureDetector = null;
    private OnCategoryViewStateListener mOnCategoryViewStateListener;

    /**
     * While true, onInterceptTouchEvent sends touches to mGestureDetector rather than to the
     * normal ConstraintLayout interception.
     */
    private boolean mIsInIntroMode = true;


    public void setOnCategoryViewStateListener(OnCategoryViewStateListener onCategoryViewStateListener) {
        this.mOnCategoryViewStateListener = onCategoryViewStateListener;
    }

    /**
     * onStateChanged receives the MODE_* constant after each layout switch. onScrollChanged fires
     * on scrolls and flings that the gesture detector sees, which happens only in intro mode.
     */
    public static interface OnCategoryViewStateListener {
        void onStateChanged(int currentState);

        void onScrollChanged();
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public int getCurrentMode() {
        return mCurrentMode;
    }

    /**
     * Inflates the layout, reads the entry point from attrs, then wires the more button, the tab
     * RecyclerView, its snap helper and the gesture detector.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        inflate(context, R.layout.cs_view_category_layout, this);
        int count = attrs.getAttributeCount();
        // Attributes are matched by plain name, not by styleable index, so any namespace prefix on
        // category_type_from is ignored.
        for (int i = 0; i < count; i++) {
            String attrName = attrs.getAttributeName(i);
            if ("category_type_from".equals(attrName)) {
                mTypeFrom = attrs.getAttributeValue(i);
            }
        }
        // The ring variant opens straight into the expanded grid. The switch is posted so that it
        // runs after the views below have been found and mTabAdapter exists. It animates, so it
        // does not depend on mParentLayout being set yet.
        if (TYPE_FROM_RING.equals(mTypeFrom)) {
            changeExtralMoreState(false);
            post(new Runnable() {
                @Override
                public void run() {
                    setLayoutManager(MODE_TRIPLE_LINES);
                }
            });
        }

        mExtraMoreButton = findViewById(R.id.extra_more_button);
        mExtraMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded under the ringtone path for both entry points.
                StatRecorder.record("path_national_ringtone", "click_category_more_button", 1);
                // The button is hidden before the expansion, and setLayoutManager hides it again
                // in the triple-lines branch.
                changeExtralMoreState(false);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setLayoutManager(MODE_TRIPLE_LINES);
                    }
                });
            }
        });
        mTabWrapper = (ViewGroup) findViewById(R.id.tab_wrapper);
        mTabRecyclerView = (RecyclerView) findViewById(R.id.tab_view);
        mTabAdapter = new CategoryTabAdapter(mContext);
        mTabRecyclerView.setAdapter(mTabAdapter);

        // Snaps the tab row to its start edge; the 5 is passed through as given.
        StartSnapHelper snapHelper = new StartSnapHelper(getContext(), 5);
        snapHelper.attachToRecyclerView(mTabRecyclerView);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // originRect is filled only by calculateVisibleArea, so before its first 100 ms
                // delay has passed this logs an empty rectangle.
                Log.i(TAG, "onScroll happened y偏移" + distanceY + " ，当前可见区域" + originRect.toShortString());
                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onScrollChanged();
                }
                // The default SimpleOnGestureListener result is false, so scrolls only notify the
                // listener and do not make onInterceptTouchEvent take the touch stream from the
                // children.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                TLog.i(TAG, "onSingleTapUp");
                return false;
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                TLog.i(TAG, "onContextClick");
                // Returning true here and in onDoubleTap makes onInterceptTouchEvent return true
                // for that event, which takes the touch away from the tab items.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                TLog.i(TAG, "onDoubleTap");
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                TLog.i(TAG, "onFling happened");
                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onScrollChanged();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }

        });
    }

    public void setInIntroMode(boolean isInIntroMode) {
        this.mIsInIntroMode = isInIntroMode;
    }

    public boolean getInIntroMode() {
        return mIsInIntroMode;
    }

    /**
     * Only a CategoryWrapperLayout parent gives this view mParentLayout. The wrapper's setup runs
     * before the posted two-row layout, which calls mParentLayout.updateContentViewTranslateY
     * without animation. The ring variant skips it because init already queued the expanded grid.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() != null && getParent() instanceof CategoryWrapperLayout) {
            mParentLayout = (CategoryWrapperLayout) getParent();
            mParentLayout.setup();
            post(new Runnable() {
                @Override
                public void run() {
                    if (!TYPE_FROM_RING.equals(mTypeFrom)) {
                        setLayoutManager(MODE_DOUBLE_LINES, false);
                    }
                }
            });
        }
    }


    public void jumpTab(String id) {
        mTabAdapter.setSelectItem(id);
    }

    /**
     * The visibility change is always posted, so it lands after whatever else is already queued.
     * For example, the show in the single-line branch takes effect after that call returns.
     */
    private void changeExtralMoreState(final boolean isDisplay) {
        post(new Runnable() {
            @Override
            public void run() {
                TLog.i(TAG, "changeExtralMoreState called : %b", isDisplay);
                if (isDisplay) {
                    mExtraMoreButton.setVisibility(VISIBLE);
                    // Brought to front so that it draws over the tab row it overlaps in
                    // single-line mode.
                    mExtraMoreButton.bringToFront();
                } else {
                    mExtraMoreButton.setVisibility(GONE);
                }
            }
        });
    }


    /**
     * Last on-screen bounds of this view, written by calculateVisibleArea and read only for
     * logging.
     */
    private Rect originRect = new Rect();

    private void calculateVisibleArea() {
        // The 100 ms delay lets the resize requested by setLayoutManager lay out before the bounds
        // are read. During the 266 ms animations, the bounds can still be partway through the
        // resize.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getGlobalVisibleRect(originRect);
                Log.d(TAG, "calculateVisibleArea " + originRect.toShortString());
            }
        }, 100);
    }

    /**
     * Central mode switch. Both decorations are removed first, so a switch never leaves two on the
     * RecyclerView. Each branch then sets the layout manager, mCurrentMode, the adapter mode, the
     * bottom margin and the wrapper height, and notifies the listener. An unknown mode only
     * removes the decorations.
     */
    private void setLayoutManager(int mode, boolean needAnimation) {
        TLog.i(TAG, "setLayoutManager %d , needAnimation %b", mode, needAnimation);
        mTabRecyclerView.removeItemDecoration(mGridDecoration);
        mTabRecyclerView.removeItemDecoration(mLinearDivider);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTabRecyclerView.getLayoutParams();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        switch (mode) {
            case MODE_TRIPLE_LINES:
                changeExtralMoreState(false);
                mTabRecyclerView.setLayoutManager(gridLayoutManager);
                mTabRecyclerView.addItemDecoration(mGridDecoration);

                mCurrentMode = MODE_TRIPLE_LINES;
                mTabAdapter.changeMode(MODE_TRIPLE_LINES);
                layoutParams.bottomMargin = DimentionUtil.getDimen(R.dimen.dimen_1);

                // Without animation the wrapper height is set at once, and mParentLayout must be
                // non-null here. The animated path updates the parent only when the animator ends.
                if (needAnimation) {
                    displayExpandAnimation();
                } else {
                    mParentLayout.updateContentViewTranslateY();
                    mTabWrapper.getLayoutParams().height = DimentionUtil.dp2px(expandHeightInPx());
                    mTabWrapper.requestLayout();
                }
                calculateVisibleArea();
                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onStateChanged(MODE_TRIPLE_LINES);
                }
                break;
            case MODE_DOUBLE_LINES:
                changeExtralMoreState(false);
                mTabRecyclerView.setLayoutManager(gridLayoutManager);
                mTabRecyclerView.addItemDecoration(mGridDecoration);

                mCurrentMode = MODE_DOUBLE_LINES;
                // Both entry points share the two-row grid mode, but the ring adapter gets
                // MODE_ONLY_TWO_LINES so it can render its own variant.
                if (TextUtils.equals(TYPE_FROM_RING, mTypeFrom)) {
                    mTabAdapter.changeMode(MODE_ONLY_TWO_LINES);
                } else {
                    mTabAdapter.changeMode(MODE_DOUBLE_LINES);
                }
                layoutParams.bottomMargin = DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_margin_bottom);
                mParentLayout.updateContentViewTranslateY();
                // Fixed height taken from a dimension resource, unlike the triple mode, which
                // sizes the wrapper from the item count.
                mTabWrapper.getLayoutParams().height = DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_height);
                mTabRecyclerView.requestLayout();

                calculateVisibleArea();
                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onStateChanged(MODE_DOUBLE_LINES);
                }
                break;
            case MODE_SINGLE_LINE:
                // The single row is the only horizontal, linear layout, and it uses mLinearDivider
                // in place of the grid decoration.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                mTabRecyclerView.addItemDecoration(mLinearDivider);
                mTabRecyclerView.setLayoutManager(linearLayoutManager);

                mCurrentMode = MODE_SINGLE_LINE;
                mTabAdapter.changeMode(MODE_SINGLE_LINE);

                layoutParams.bottomMargin = DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_margin_bottom);
                if (needAnimation) {
                    displayShrinkAnimation();
                } else {
                    mParentLayout.updateContentViewTranslateY();
                    mTabWrapper.getLayoutParams().height = DimentionUtil.dp2px(SHRINKED_HEIGHT);
                    mTabWrapper.requestLayout();
                    // The animated path shows the button in displayShrinkAnimation, so both paths
                    // end with the more button visible in single-line mode.
                    changeExtralMoreState(true);
                }
                // Runs in both paths to bring the selected tab into view after the row has been
                // rebuilt.
                scrollCurrentToCenter();
                calculateVisibleArea();
                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onStateChanged(MODE_SINGLE_LINE);
                }
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector result decides interception. Scrolls and flings return false and leave
        // children their touches, while double taps and context clicks return true and take them.
        if (mIsInIntroMode) {
            return mGestureDetector.onTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Posted on the RecyclerView so it runs after the new LinearLayoutManager is installed. With
     * the selection at index 6, API 19 jumps to position 4, and other levels smooth-scroll toward
     * position 8. Selections 0 and 1 go to position 0 on either path.
     */
    private void scrollCurrentToCenter() {
        mTabRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int selectItemIndex = mTabAdapter.getSelectPosition();
                if (Build.VERSION.SDK_INT == 19) {
                    int p = selectItemIndex - 2;
                    if (p < 0) {
                        mTabRecyclerView.scrollToPosition(0);
                    } else {
                        mTabRecyclerView.scrollToPosition(p);
                    }
                } else {
                    int p = selectItemIndex < 2 ? 0 : selectItemIndex + 2;
                    mTabRecyclerView.smoothScrollToPosition(p);
                }
            }
        });
    }

    /**
     * Shorthand for the animated switch; it is used by the ring start-up, the more button and the
     * adapter's more item.
     */
    private void setLayoutManager(int mode) {
        setLayoutManager(mode, true);
    }

    /**
     * Animates the wrapper from its current height to the full grid height in 266 ms.
     */
    private void displayExpandAnimation() {
        expand(mTabWrapper, 266, expandHeightInPx());
    }

    /**
     * Ceiling division gives the number of rows. For example, 12 items give 12/5 = 2 plus 1 for
     * the remainder, so 3 rows. The result is 3 item heights plus 4 bottom margins, one above each
     * row and one below the last.
     */
    private int expandHeightInPx() {
        int itemCount = mTabAdapter.getExpandedItemCount();
        int itemLines = itemCount / SPAN_COUNT + (itemCount % SPAN_COUNT == 0 ? 0 : 1);
        return itemLines * DimentionUtil.getDimen(R.dimen.cs_tab_item_height) + (itemLines + 1) * DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_margin_bottom);
    }

    /**
     * The button is shown right away, not at the end of the animation. Because the change is
     * posted, it appears on the next message-loop pass.
     */
    private void displayShrinkAnimation() {
        collapse(mTabWrapper, 266, DimentionUtil.dp2px(SHRINKED_HEIGHT));
        changeExtralMoreState(true);
    }


    /**
     * Drives the layout-params height on every animation frame. It starts from the measured
     * height, so an unmeasured view animates up from 0. The parent offset is updated once at the
     * end.
     */
    private void expand(final View view, int duration, int targetHeight) {
        int prevHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimationUtil.SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                TLog.i(TAG, "expand onAnimationEnd");
                if (mParentLayout != null) {
                    mParentLayout.updateContentViewTranslateY();
                }
            }
        });
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    private void collapse(final View view, int duration, int targetHeight) {
        TLog.i(TAG, "collapse called.");
        int prevHeight = view.getHeight();
        // If the view is already at or below the target, for example 40 px against a target of 54
        // dp, nothing animates. The height is left unchanged and the parent offset is not updated
        // here.
        if (prevHeight <= targetHeight) {
            view.requestLayout();
            return;
        }
        TLog.i(TAG, "collapse animation begin.");
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimationUtil.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                TLog.i(TAG, "collapse onAnimationEnd");
                if (mParentLayout != null) {
                    mParentLayout.updateContentViewTranslateY();
                }
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Only the array length is used. Tab ids run from 1 to length, and titles come from
     * RingTabItemFactory by zero-based index. Each bind replaces the adapter's listener, so only
     * the latest caller is notified. onTabItemSelectListener is called without a null check on
     * every selection.
     */
    public void bindRingData(String[] ringSetInfos, final CategoryTabAdapter.OnTabItemSelectListener onTabItemSelectListener) {
        List<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < ringSetInfos.length; i++) {
            int id = i + 1;
            TabItem item = new TabItem(getContext(), TabItem.TYPE_RING, id, RingTabItemFactory.getItemName(i));
            tabItems.add(item);
        }
        mTabAdapter.setOnTabItemSelectListener(new CategoryTabAdapter.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(TabItem tabItem) {
                StatRecorder.record("path_national_ringtone",
                        "key_ring_menu_item_click",
                        tabItem.getTitle());
                onTabItemSelectListener.onTabItemSelect(tabItem);
            }

            @Override
            public void onMoreItemClick() {
                // Tapping the adapter's more item expands the grid with animation, like the
                // extra-more button.
                setLayoutManager(MODE_TRIPLE_LINES);
            }
        });
        mTabAdapter.setTabItems(tabItems);

        int defaultIndex = CallerShowUtil.getDefaultTabIndex();
        // An item list shorter than getDefaultTabIndex falls back to the first item. An empty
        // ringSetInfos leaves nothing selected.
        if (!tabItems.isEmpty()) {
            mTabAdapter.setSelectItem(tabItems.get(defaultIndex < tabItems.size() ? defaultIndex : 0));
        }

    }

    /**
     * Builds one callershow tab per category, using catId and catName, in list order. The listener
     * wrapper matches bindRingData and records clicks under the same ringtone statistic keys.
     */
    public void bindData(final List<ShowCategoryModel.Data> data, final CategoryTabAdapter.OnTabItemSelectListener onTabItemSelectListener) {
        List<TabItem> tabItems = new ArrayList<>();
        for (ShowCategoryModel.Data data1 : data) {
            TabItem item = new TabItem(getContext(), TabItem.TYPE_CALLERSHOW, data1.catId, data1.catName);
            tabItems.add(item);
        }
        mTabAdapter.setOnTabItemSelectListener(new CategoryTabAdapter.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(TabItem tabItem) {
                StatRecorder.record("path_national_ringtone",
                        "key_ring_menu_item_click",
                        tabItem.getTitle());
                onTabItemSelectListener.onTabItemSelect(tabItem);
            }

            @Override
            public void onMoreItemClick() {
                setLayoutManager(MODE_TRIPLE_LINES);
            }
        });
        mTabAdapter.setTabItems(tabItems);
        int defaultIndex = CallerShowUtil.getDefaultTabIndex();
        // A category list shorter than getDefaultTabIndex falls back to the first category. An
        // empty data list leaves nothing selected.
        if (!tabItems.isEmpty()) {
            mTabAdapter.setSelectItem(tabItems.get(defaultIndex < tabItems.size() ? defaultIndex : 0));
        }
    }

    /**
     * Switches without animation, so the view must already be attached under a
     * CategoryWrapperLayout, because this path calls mParentLayout directly.
     */
    public void changeToSingleLine() {
        setLayoutManager(MODE_SINGLE_LINE, false);
    }
}
