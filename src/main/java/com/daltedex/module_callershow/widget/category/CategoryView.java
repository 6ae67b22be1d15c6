/*
 * Shows the category tab strip and switches it between three layouts: a five-column grid limited
 * to two rows, a horizontal single row, and a five-column grid tall enough for every item.
 * bindData or bindRingData fill the CategoryTabAdapter and wrap the caller's selection listener.
 * setLayoutManager swaps the layout manager and decoration, tells the adapter the mode, resizes
 * the tab wrapper with or without animation, and reports the new state. It depends on a parent
 * CategoryWrapperLayout, captured on attach, whose content offset is refreshed after height
 * changes. While intro mode is on, touches first pass through a gesture detector that reports
 * scrolls and flings.
 */
package com.daltedex.module_callershow.widget.category;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.model.TabItem;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.module_callershow.widget.ringtab.RingTabItemFactory;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends ConstraintLayout {
    public static final String TYPE_FROM_CALLERSHOW = "callershow";
    public static final String TYPE_FROM_RING = "ring";
    private static final String TAG = "CategoryView";
    /**
     * Columns per grid row; the adapter's fixed double-line cell count and the snap helper are
     * also built from it.
     */
    public static final int SPAN_COUNT = 5;

    /**
     * 收起为单行时外层容器的高度(dp)
     */
    public static final int SHRINKED_HEIGHT = 54;
    public static final int MODE_SINGLE_LINE = 1;
    /**
     * Passed only to the adapter in ring mode: the view still records and reports
     * MODE_DOUBLE_LINES, but the adapter lists every item and shows no More cell.
     */
    public static final int MODE_ONLY_TWO_LINES = 4;
    public static final int MODE_DOUBLE_LINES = 2;
    public static final int MODE_TRIPLE_LINES = 3;


    /**
     * Both decorations are created once and removed before each mode switch, so one at most is
     * attached at a time.
     */
    GridDivider mGridDecoration = new GridDivider(getContext(), SPAN_COUNT);
    LinearDivider mLinearDivider = new LinearDivider(getContext(), SPAN_COUNT);
    private RecyclerView mTabRecyclerView;
    private CategoryTabAdapter mTabAdapter;
    private ViewGroup mTabWrapper;
    private CategoryWrapperLayout mParentLayout;
    private ExtraMoreButton mExtraMoreButton;
    private int mCurrentMode = MODE_DOUBLE_LINES; // 界面进入默认显示2行

    /**
     * Read from the category_type_from attribute in init; any value other than ring keeps the
     * call-show behaviour.
     */
    private String mTypeFrom = TYPE_FROM_CALLERSHOW;

    private OnCategoryViewStateListener mOnCategoryViewStateListener; // 1 单行 2 两行 3 三行

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setOnCategoryViewStateListener(OnCategoryViewStateListener onCategoryViewStateListener) {
        mOnCategoryViewStateListener = onCategoryViewStateListener;
    }

    public int getCurrentMode() {
        return mCurrentMode;
    }

    private Context mContext;

    private void init(Context context, AttributeSet attrs) {
        // 初始化view
        this.mContext = context;
        inflate(context, R.layout.cs_view_category_layout, this);
        // Attributes are matched by plain name rather than through a styleable array; when the
        // attribute is absent, the callershow default stays.
        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if ("category_type_from".equals(attrs.getAttributeName(i))) {
                mTypeFrom = attrs.getAttributeValue(i);
            }
        }

        // Ring mode starts fully expanded. changeExtralMoreState posts its work, so it runs even
        // though mExtraMoreButton is only assigned below. The triple-line switch is also posted,
        // so it runs after construction finishes.
        if (TYPE_FROM_RING.equals(mTypeFrom)) {
            changeExtralMoreState(false);
            post(new Runnable() {
                @Override
                public void run() {
                    setLayoutManager(3);
                }
            });
        }

        mExtraMoreButton = (ExtraMoreButton) findViewById(R.id.extra_more_button);
        // The floating More button is shown only in single-line mode; tapping it hides it and
        // expands straight to the triple-line grid with animation.
        mExtraMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeExtralMoreState(false);
                post(new Runnable() {
                    @Override
                    public void run() {
                        setLayoutManager(3);
                    }
                });
            }
        });

        mTabWrapper = (ViewGroup) findViewById(R.id.tab_wrapper);
        mTabRecyclerView = (RecyclerView) findViewById(R.id.tab_view);
        mTabAdapter = new CategoryTabAdapter(this.mContext);
        mTabRecyclerView.setAdapter(mTabAdapter);

        new StartSnapHelper(getContext(), SPAN_COUNT).attachToRecyclerView(mTabRecyclerView);

        // 横向滑动判断
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                TLog.i(TAG, "onSingleTapUp");
                return false;
            }

            // Returning true here makes the detector's result true, so onInterceptTouchEvent takes
            // the gesture away from the tabs while in intro mode.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                TLog.i(TAG, "onDoubleTap");
                return true;
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                TLog.i(TAG, "onContextClick");
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                TLog.i(TAG, "onScroll happened");
                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onScrollChanged();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                TLog.i(TAG, "onFling happened");
                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onScrollChanged();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }
        });
    }

    private GestureDetector mGestureDetector;

    /**
     * Set by the caller while the tab intro animation loops; onInterceptTouchEvent is the only
     * reader.
     */
    public void setInIntroMode(boolean flag) {
        mIsInIntroMode = flag;
    }

    public boolean getInIntroMode() {
        return mIsInIntroMode;
    }

    private boolean mIsInIntroMode = false; // tab动画循环过程中

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setLayoutManager calls mParentLayout directly in its double-line and non-animated paths,
        // so the initial two-row layout is posted only after the parent is captured and set up.
        // Ring mode is left out because init already posted the triple-line layout.
        if (getParent() != null && getParent() instanceof CategoryWrapperLayout) {
            mParentLayout = (CategoryWrapperLayout) getParent();
            mParentLayout.setup();
            post(new Runnable() {
                @Override
                public void run() {
                    if (!TYPE_FROM_RING.equals(mTypeFrom)) {
                        setLayoutManager(2, false);
                    }
                }
            });
        }
    }



    /**
     * Needs data bound first; an unknown title selects the second tab, as decided by the adapter.
     */
    public void jumpTab(String tabTitle) {
        mTabAdapter.setSelectItem(tabTitle);
    }

    /**
     * The work is posted, so the visibility change takes effect after the current call returns and
     * in order with other posted work; bringToFront raises the button above its siblings when
     * shown.
     */
    private void changeExtralMoreState(final boolean isVisiable) {
        post(new Runnable() {
            @Override
            public void run() {
                TLog.i(TAG, "changeExtralMoreState called : %b", isVisiable);
                if (isVisiable) {
                    mExtraMoreButton.setVisibility(VISIBLE);
                    mExtraMoreButton.bringToFront();
                } else {
                    mExtraMoreButton.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Removing both decorations first leaves exactly one attached after each switch, since adding
     * a decoration again would stack a duplicate.
     */
    private void setLayoutManager(int mode, boolean animation) {
        TLog.i(TAG, "setLayoutManager %d , needAnimation %b", mode, animation);
        mTabRecyclerView.removeItemDecoration(mGridDecoration);
        mTabRecyclerView.removeItemDecoration(mLinearDivider);
        // Layout params of the RecyclerView inside the wrapper; each mode writes its own bottom
        // margin, which applies on the next layout request.
        MarginLayoutParams lp = (MarginLayoutParams) mTabRecyclerView.getLayoutParams();
        switch (mode) {
            case MODE_DOUBLE_LINES: {
                changeExtralMoreState(false);
                GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
                mTabRecyclerView.setLayoutManager(manager);
                mTabRecyclerView.addItemDecoration(mGridDecoration);
                mCurrentMode = MODE_DOUBLE_LINES;

                // Ring data has no More cell, so the adapter gets MODE_ONLY_TWO_LINES and lists
                // every item in the five-column grid.
                if (TextUtils.equals(TYPE_FROM_RING, mTypeFrom)) {
                    mTabAdapter.changeMode(MODE_ONLY_TWO_LINES);
                } else {
                    mTabAdapter.changeMode(MODE_DOUBLE_LINES);
                }
                lp.bottomMargin = DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_margin_bottom);
                mParentLayout.updateContentViewTranslateY();
                // This mode resizes the wrapper directly, whatever the animation flag says.
                mTabWrapper.getLayoutParams().height = DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_height);
                mTabRecyclerView.requestLayout();
                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onStateChanged(MODE_DOUBLE_LINES); // 双行
                }
            }
            break;
            case MODE_SINGLE_LINE: {
                // Horizontal single row: the wrapper shrinks to SHRINKED_HEIGHT (54dp) and the
                // floating More button appears.
                LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                mTabRecyclerView.addItemDecoration(mLinearDivider);
                mTabRecyclerView.setLayoutManager(manager1);
                mCurrentMode = MODE_SINGLE_LINE;
                mTabAdapter.changeMode(MODE_SINGLE_LINE);
                lp.bottomMargin = DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_margin_bottom);

                // With animation, the button is posted to show right after the collapse starts,
                // and the parent offset is refreshed when the collapse ends. Without animation,
                // height, offset and button are all applied at once.
                if (animation) {
                    displayShrinkAnimation();
                } else {
                    mParentLayout.updateContentViewTranslateY();
                    mTabWrapper.getLayoutParams().height = DimentionUtil.dp2px(SHRINKED_HEIGHT);
                    mTabWrapper.requestLayout();
                    changeExtralMoreState(true);
                }
                // Runs in both paths so the selected tab is brought into view in the new
                // horizontal row.
                scrollCurrentToCenter();
                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onStateChanged(MODE_SINGLE_LINE); // 单行
                }
            }
            break;
            case MODE_TRIPLE_LINES: {
                // Grid sized for every item; the RecyclerView's bottom margin shrinks to dimen_1
                // instead of the double-line margin.
                changeExtralMoreState(false);
                GridLayoutManager tripleGridManager = new GridLayoutManager(getContext(), SPAN_COUNT);
                mTabRecyclerView.setLayoutManager(tripleGridManager);
                mTabRecyclerView.addItemDecoration(mGridDecoration);
                mCurrentMode = MODE_TRIPLE_LINES;
                mTabAdapter.changeMode(MODE_TRIPLE_LINES);
                lp.bottomMargin = DimentionUtil.getDimen(R.dimen.dimen_1);
                if (animation) {
                    displayExpandAnimation();
                } else {
                    mParentLayout.updateContentViewTranslateY();
                    mTabWrapper.getLayoutParams().height = DimentionUtil.dp2px(expandHeightInPx());
                    mTabWrapper.requestLayout();
                }

                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onStateChanged(MODE_TRIPLE_LINES); // 三行
                }
            }
            break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only in intro mode does the detector see touches; when it returns true, the rest of the
        // gesture goes to this view instead of the tabs.
        if (mIsInIntroMode) {
            boolean touchEvent = mGestureDetector.onTouchEvent(ev);
            return touchEvent;
        }

        return super.onInterceptTouchEvent(ev);
    }

    private void scrollCurrentToCenter() {
        // Posted to the RecyclerView so it runs after the current mode switch has finished.
        mTabRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int position = mTabAdapter.getSelectPosition();
                // Example: with the selected tab at position 5, API 19 jumps to position 3, while
                // other versions smooth-scroll to position 7. Positions 0 and 1, and a missing
                // selection (-1), scroll to 0.
                if (Build.VERSION.SDK_INT == 19) {
                    int scrollPosition = position - 2;
                    if (scrollPosition < 0) {
                        // back to position as 0
                        mTabRecyclerView.scrollToPosition(0);
                    } else {
                        mTabRecyclerView.scrollToPosition(scrollPosition);
                    }
                } else {
                    int smoothPosition = 0;
                    if (position >= 2) {
                        smoothPosition = position + 2;
                    }
                    mTabRecyclerView.smoothScrollToPosition(smoothPosition);
                }
            }
        });
    }

    /**
     * Animated form, used by the More cell, the floating More button and the ring-mode start.
     */
    private void setLayoutManager(int mode) {
        setLayoutManager(mode, true);
    }

    private void displayExpandAnimation() {
        // Both expand and shrink run for 266 ms.
        int duration = 266;
        int targetHeight = expandHeightInPx();
        expand(mTabWrapper, duration, targetHeight);
    }

    // 根据item的最终数量计算展开后的高度
    private int expandHeightInPx() {
        int itemCount = mTabAdapter.getExpandedItemCount();
        // Rows are the item count rounded up to whole rows of five. For example, 12 items give 2 +
        // 1 = 3 rows, so the height is 3 item heights plus rowCount + 1 = 4 bottom-margin gaps.
        int rowCount = itemCount / 5 + (itemCount % 5 == 0 ? 0 : 1);
        return rowCount * DimentionUtil.getDimen(R.dimen.cs_tab_item_height)
                + (rowCount + 1) * DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_margin_bottom);
    }

    private void displayShrinkAnimation() {
        int duration = 266;
        int targetHeight = DimentionUtil.dp2px(SHRINKED_HEIGHT);
        collapse(mTabWrapper, duration, targetHeight);
        // Posted, so the button appears just after the collapse animation starts.
        changeExtralMoreState(true);
    }

    private void expand(final View view, int duration, int targetHeight) {
        // Starts from the current laid-out height; there is no early exit, so an equal height
        // still animates for the full duration.
        int prevHeight = view.getHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height into the layout params and requests layout, so the
                // wrapper and the views laid out around it follow the animated value.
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
                // The parent's content offset is refreshed only once the final height is reached.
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
        // Already at or below the target: nothing animates, and the parent offset refresh that
        // normally runs at animation end is skipped too.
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
     * Builds one ring tab per array slot, with id i + 1 and the title RingTabItemFactory gives for
     * that index. The initial selection at CallerShowUtil.getDefaultTabIndex() needs that index to
     * lie within the array, and it notifies the listener at once.
     */
    public void bindRingData(String[] data, final CategoryTabAdapter.OnTabItemSelectListener onTabItemSelectListener) {
        List<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            TabItem tabItem = new TabItem(getContext(), TabItem.TYPE_RING, i + 1, RingTabItemFactory.getItemName(i));
            tabItems.add(tabItem);
        }

        // Replaces any listener set before. Each selection records a stat event before the
        // caller's listener runs, and More expands to the triple-line grid with animation.
        mTabAdapter.setOnTabItemSelectListener(new CategoryTabAdapter.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(TabItem tabItem) {
                StatRecorder.record("path_matrix_caller_show", "key_ring_menu_item_click", tabItem.getTitle());
                onTabItemSelectListener.onTabItemSelect(tabItem);
            }

            @Override
            public void onMoreItemClick() {
                setLayoutManager(3);
            }
        });
        mTabAdapter.setTabItems(tabItems);
        int initIndex = CallerShowUtil.getDefaultTabIndex();
        mTabAdapter.setSelectItem(tabItems.get(initIndex));
    }

    public void bindData(List<ShowCategoryModel.Data> data, final CategoryTabAdapter.OnTabItemSelectListener onTabItemSelectListener) {
        List<TabItem> tabItems = new ArrayList<>();
        for (ShowCategoryModel.Data item : data) {
            // Tabs take their id and title from catId and catName, in list order.
            TabItem tabItem = new TabItem(getContext(), TabItem.TYPE_CALLERSHOW, item.catId, item.catName);
            tabItems.add(tabItem);
        }
        mTabAdapter.setOnTabItemSelectListener(new CategoryTabAdapter.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(TabItem tabItem) {
                StatRecorder.record("path_matrix_caller_show", "key_menu_item_click", tabItem.getTitle());
                onTabItemSelectListener.onTabItemSelect(tabItem);
            }

            @Override
            public void onMoreItemClick() {
                setLayoutManager(3);
            }
        });
        mTabAdapter.setTabItems(tabItems);
        int initIndex = CallerShowUtil.getDefaultTabIndex();
        // Selecting the item notifies the listener set just above, so the caller receives an
        // initial onTabItemSelect when the data is bound. A category list shorter than the
        // default index falls back to the first category.
        mTabAdapter.setSelectItem(tabItems.get(initIndex < tabItems.size() ? initIndex : 0));
    }

    /**
     * 不带动画地强制将CategoryView切换至单行
     */
    public void changeToSingleLine() {
        // Unlike the animated path, the wrapper height, parent offset and floating More button are
        // applied at once.
        setLayoutManager(MODE_SINGLE_LINE, false);
    }

    /**
     * 检测CategoryView滚动/切换动画等状态
     */
    public interface OnCategoryViewStateListener {
        /**
         * Receives MODE_SINGLE_LINE, MODE_DOUBLE_LINES or MODE_TRIPLE_LINES after each switch,
         * never MODE_ONLY_TWO_LINES.
         */
        void onStateChanged(int newState);

        /**
         * 引导模式下检测到用户滑动或快速滑动时回调
         */
        void onScrollChanged();
    }
}
