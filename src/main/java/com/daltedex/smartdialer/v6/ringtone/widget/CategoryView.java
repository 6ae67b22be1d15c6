package com.daltedex.smartdialer.v6.ringtone.widget;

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
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.v6.ringtone.CategoryTabAdapter;
import com.daltedex.smartdialer.v6.ringtone.bean.RingtoneCategoryListBean;
import com.daltedex.smartdialer.v6.ringtone.bean.TabItem;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

/**
 * CategoryView 是整个铃声分类选择的控制类，它的每次更新需要触发ContentView
 * 的位置改变。
 */
public class CategoryView extends ConstraintLayout {
    private static final String TAG = b.a("");

    private Context mContext;
    private CategoryTabAdapter mTabAdapter;

    private ViewGroup mTabWrapper;

    private RecyclerView mTabRecyclerView;

    private int mCurrentMode = MODE_DOUBLE_LINES;

    public static final int MODE_SINGLE_LINE = 1;
    public static final int MODE_DOUBLE_LINES = 2;
    public static final int MODE_TRIPLE_LINES = 3;
    public static final int MODE_ONLY_TWO_LINES = 4;

    public static final int SHRINKED_HEIGHT = 54;
    public static final int SPAN_COUNT = 5;
    private ExtraMoreButton mExtraMoreButton;
    private String mTypeFrom = b.a("");

    private GestureDetector mGestureDetector;

    GridDivider mGridDecoration = new GridDivider(getContext(), 5);
    LinearDivider mLinearDivider = new LinearDivider(getContext(), 5);
    private CategoryWrapperLayout mParentLayout;
    private OnCategoryViewStateListener mOnCategoryViewStateListener;

    private boolean mIsInIntroMode = true; // 初始状态是intro mode

    public int getCurrentMode() {
        return mCurrentMode;
    }

    public void setOnCategoryViewStateListener(OnCategoryViewStateListener onCategoryViewStateListener) {
        this.mOnCategoryViewStateListener = onCategoryViewStateListener;
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public static final String TYPE_FROM_CALLERSHOW = b.a("");
    public static final String TYPE_FROM_RING = b.a("");

    private void init(Context context, AttributeSet attributeSet) {
        mContext = context;

        inflate(context, R.layout.cs_view_category_layout_ring, this);

        final int attrCount = attributeSet.getAttributeCount();

        for (int i = 0; i < attrCount; i++) {
            String name = attributeSet.getAttributeName(i);
            if (b.a("").equals(name)) {
                mTypeFrom = attributeSet.getAttributeValue(i);
            }
        }

        if (TYPE_FROM_RING.equals(mTypeFrom)) {
            changeExtralMoreState(false);
            post(new Runnable() {
                @Override
                public void run() {
                    setLayoutManager(MODE_TRIPLE_LINES);
                }
            }); // Intro模式， 显示3行展开状态
        }

        mExtraMoreButton = (ExtraMoreButton) findViewById(R.id.extra_more_button);
        mExtraMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.recordEvent(b.a(""));

                changeExtralMoreState(false);

                post(new Runnable() {
                    @Override
                    public void run() {
                        setLayoutManager(MODE_TRIPLE_LINES);
                    }
                }); // more按钮被主动点击， 显示3行展开状态
            }
        });

        mTabWrapper = (ViewGroup) findViewById(R.id.tab_wrapper);
        mTabRecyclerView = (RecyclerView) findViewById(R.id.tab_view);

        mTabAdapter = new CategoryTabAdapter(mContext);
        mTabRecyclerView.setAdapter(mTabAdapter);

        StartSnapHelper snapHelper = new StartSnapHelper(getContext(), 5);
        snapHelper.attachToRecyclerView(mTabRecyclerView);

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.i(TAG, b.a("") + distanceY + b.a("") + originRect.toShortString());

                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onScrollChanged();
                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                TLog.i(TAG, b.a(""));
                return false;
            }

            @Override
            public boolean onContextClick(MotionEvent e) {
                TLog.i(TAG, b.a(""));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                TLog.i(TAG, b.a(""));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                TLog.i(TAG, b.a(""));

                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onScrollChanged();
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public interface OnCategoryViewStateListener {
        void onStateChanged(int mode);

        void onScrollChanged();
    }

    public void setInIntroMode(boolean inIntroMode) {
        mIsInIntroMode = inIntroMode;
    }

    public boolean getInIntroMode() {
        return mIsInIntroMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getParent() != null && getParent() instanceof CategoryWrapperLayout) {
            mParentLayout = (CategoryWrapperLayout) getParent();
            mParentLayout.setup();

            post(new Runnable() {
                @Override
                public void run() {
                    setLayoutManager(MODE_DOUBLE_LINES, false); // Intro模式， 显示2行展开状态
                }
            });
        }
    }

    public void jumpTab(String id) {
        mTabAdapter.setSelectItem(id);
    }

    private void changeExtralMoreState(final boolean show) {
        post(new Runnable() {
            @Override
            public void run() {
                TLog.i(TAG, b.a(""), show);
                if (show) {
                    mExtraMoreButton.setVisibility(View.VISIBLE);
                    mExtraMoreButton.bringToFront();
                } else {
                    mExtraMoreButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private Rect originRect = new Rect();
    private void calculateVisibleArea() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getGlobalVisibleRect(originRect);
                Log.d(TAG, b.a("") + originRect.toShortString());
            }
        }, 100L);
    }

    private void setLayoutManager(final int mode, boolean withAnimation) {
        TLog.i(TAG, b.a(""), mode, withAnimation);

        mTabRecyclerView.removeItemDecoration(mGridDecoration);
        mTabRecyclerView.removeItemDecoration(mLinearDivider);

        final MarginLayoutParams tabLayoutParams = (MarginLayoutParams) mTabRecyclerView.getLayoutParams();

        GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
        switch (mode) {
            case MODE_SINGLE_LINE:
                LinearLayoutManager linearManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                mTabRecyclerView.addItemDecoration(mLinearDivider);
                mTabRecyclerView.setLayoutManager(linearManager);

                mCurrentMode = MODE_SINGLE_LINE;
                mTabAdapter.changeMode(MODE_SINGLE_LINE);

                tabLayoutParams.bottomMargin = (int)DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_margin_bottom);

                if (withAnimation) {
                    displayShrinkAnimation();
                } else {
                    mParentLayout.updateContentViewTranslateY();

                    mTabWrapper.getLayoutParams().height = DimentionUtil.dp2px(SHRINKED_HEIGHT);

                    mTabWrapper.requestLayout();

                    changeExtralMoreState(true);
                }

                scrollCurrentToCenter();

                calculateVisibleArea();

                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onStateChanged(MODE_SINGLE_LINE);
                }
                break;
            case MODE_DOUBLE_LINES:
                changeExtralMoreState(false);
                mTabRecyclerView.setLayoutManager(manager);
                mTabRecyclerView.addItemDecoration(mGridDecoration);

                mCurrentMode = MODE_DOUBLE_LINES;
                if (TextUtils.equals(TYPE_FROM_RING, mTypeFrom)) {
                    mTabAdapter.changeMode(MODE_ONLY_TWO_LINES);
                } else {
                    mTabAdapter.changeMode(MODE_DOUBLE_LINES);
                }

                tabLayoutParams.bottomMargin = (int)DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_margin_bottom);

                mParentLayout.updateContentViewTranslateY();

                mTabWrapper.getLayoutParams().height = (int)DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_height);
                mTabRecyclerView.requestLayout();

                calculateVisibleArea();

                if (mOnCategoryViewStateListener != null) {
                    mOnCategoryViewStateListener.onStateChanged(MODE_DOUBLE_LINES);
                }
                break;
            case MODE_TRIPLE_LINES:
                changeExtralMoreState(false);
                mTabRecyclerView.setLayoutManager(manager);
                mTabRecyclerView.addItemDecoration(mGridDecoration);

                mCurrentMode = MODE_TRIPLE_LINES;
                mTabAdapter.changeMode(MODE_TRIPLE_LINES);

                tabLayoutParams.bottomMargin = (int)DimentionUtil.getDimen(com.daltedex.lottery.R.dimen.dimen_1);

                if (withAnimation) {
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
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsInIntroMode) {
            return mGestureDetector.onTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    private void scrollCurrentToCenter() {
        mTabRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int selectPosition = mTabAdapter.getSelectPosition();
                if (Build.VERSION.SDK_INT == 19) {
                    selectPosition -= 2;// 让选中项尽量在中间，但是只移动两个即可
                    if (selectPosition < 0) {
                        selectPosition = 0;
                        mTabRecyclerView.scrollToPosition(selectPosition);
                    } else {
                        mTabRecyclerView.scrollToPosition(selectPosition);
                    }
                } else {

                    if (selectPosition < 2) {
                        selectPosition = 0;
                    } else {
                        selectPosition += 2;// 让选中项尽量在中间，但是只移动两个即可
                    }
                    mTabRecyclerView.smoothScrollToPosition(selectPosition);
                }
            }
        });
    }

    private void setLayoutManager(int mode) {
        setLayoutManager(mode, true);
    }

    private void displayExpandAnimation() {
        expand(mTabWrapper, 266, expandHeightInPx());
    }

    private int expandHeightInPx() {
        int itemCount = mTabAdapter.getExpandedItemCount();
        int lineCount = itemCount / SPAN_COUNT + (itemCount % SPAN_COUNT == 0 ? 0 : 1);
        return (int) (lineCount * DimentionUtil.getDimen(R.dimen.cs_tab_item_height))
                + (int) (((lineCount) + 1) * DimentionUtil.getDimen(R.dimen.cs_tab_wrapper_margin_bottom));
    }

    private void displayShrinkAnimation() {
        collapse(mTabWrapper, 266, DimentionUtil.dp2px(SHRINKED_HEIGHT));

        changeExtralMoreState(true);
    }

    private void expand(final View view, int duration, int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), targetHeight);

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
                TLog.i(TAG, b.a(""));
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
        TLog.i(TAG, b.a(""));
        int currHeight = view.getHeight();
        if (currHeight <= targetHeight) {
            view.requestLayout();
            return;
        }
        TLog.i(TAG, b.a(""));
        ValueAnimator valueAnimator = ValueAnimator.ofInt(currHeight, targetHeight);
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
                TLog.i(TAG, b.a(""));
                if (mParentLayout != null) {
                    mParentLayout.updateContentViewTranslateY();
                }
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public void bindRingData(List<RingtoneCategoryListBean.Types> data,
                             final CategoryTabAdapter.OnTabItemSelectListener onTabItemSelectListener) {

        List<TabItem> mockData = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            RingtoneCategoryListBean.Types bean = data.get(i);
            mockData.add(new TabItem(getContext(), bean));
        }

        mTabAdapter.setOnTabItemSelectListener(new CategoryTabAdapter.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(TabItem tabItem) {
                if (null == tabItem) {
                    return;
                }

                StatRecorder.record(b.a(""), b.a(""),
                        tabItem.getId());
                onTabItemSelectListener.onTabItemSelect(tabItem);
            }

            @Override
            public void onMoreItemClick() {
                setLayoutManager(MODE_TRIPLE_LINES);
            }

            @Override
            public void onTabItemPreSelect(TabItem tabItem) {
                onTabItemSelectListener.onTabItemPreSelect(tabItem);
            }

            @Override
            public void onUnlockCategory() {
                onTabItemSelectListener.onUnlockCategory();
            }
        });
        mTabAdapter.setTabItems(mockData);

        if (mockData.size() > 1) {
            mTabAdapter.setSelectItem(mockData.get(1));
        }
    }

    public void selectTabItem(TabItem tabItem) {
        mTabAdapter.setSelectItem(tabItem);
    }

    public void changeToSingleLine() {
        setLayoutManager(MODE_SINGLE_LINE, false);
    }

}
