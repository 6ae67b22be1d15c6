// Stand-in for recyclerview-v7's RecyclerView: creates, binds and lays out every adapter item in order (list or grid), scrolls them, and rebinds on notify*.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final SparseArray<ArrayList<ViewHolder>> mPool = new SparseArray<>();
    private final State mState = new State();
    private final AdapterDataObserver mObserver = new AdapterDataObserver();
    private final int mTouchSlop;
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private boolean mDataChanged;
    private int mScrollOffset;
    private int mContentExtent;
    private int mPendingScrollPosition = NO_POSITION;
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mLastTouch;
    private float mDownTouch;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservers.remove(mObserver);
            for (int i = getChildCount() - 1; i >= 0; i--) {
                ViewHolder holder = getChildViewHolder(getChildAt(i));
                removeViewAt(i);
                recycle(holder);
            }
            mPool.clear();
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObservers.add(mObserver);
        }
        mDataChanged = true;
        mScrollOffset = 0;
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    ViewHolder getChildViewHolder(View child) {
        return ((LayoutParams) child.getLayoutParams()).mViewHolder;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    public void smoothScrollToPosition(int position) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollToPosition(position);
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void smoothScrollBy(int dx, int dy) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollBy(dx, dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) {
            return;
        }
        boolean vertical = mLayout.isVertical();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        int target = Math.max(0, Math.min(mScrollOffset + (vertical ? y : x), mContentExtent - viewport));
        int delta = target - mScrollOffset;
        if (delta == 0) {
            return;
        }
        mScrollOffset = target;
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(-delta);
            } else {
                getChildAt(i).offsetLeftAndRight(-delta);
            }
        }
        invalidate();
        dispatchScrolled(vertical ? 0 : delta, vertical ? delta : 0);
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            for (OnScrollListener l : new ArrayList<>(mScrollListeners)) {
                l.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.isVertical() ? mScrollOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return mLayout != null && mLayout.isVertical() ? mContentExtent : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mLayout != null && !mLayout.isVertical() ? mScrollOffset : 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return mLayout != null && !mLayout.isVertical() ? mContentExtent : 0;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float pos = mLayout != null && mLayout.isVertical() ? e.getY() : e.getX();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownTouch = mLastTouch = pos;
            return mScrollState == SCROLL_STATE_SETTLING;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(pos - mDownTouch) > mTouchSlop) {
            mLastTouch = pos;
            setScrollState(SCROLL_STATE_DRAGGING);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null) {
            return false;
        }
        float pos = mLayout.isVertical() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTouch = mLastTouch = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(pos - mDownTouch) > mTouchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    int d = (int) (mLastTouch - pos);
                    scrollBy(d, d);
                    mLastTouch = pos;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    private ViewHolder obtain(int type, Map<Integer, List<ViewHolder>> scrap) {
        List<ViewHolder> list = scrap.get(type);
        if (list != null && !list.isEmpty()) {
            return list.remove(list.size() - 1);
        }
        ArrayList<ViewHolder> pooled = mPool.get(type);
        if (pooled != null && !pooled.isEmpty()) {
            return pooled.remove(pooled.size() - 1);
        }
        @SuppressWarnings("unchecked")
        ViewHolder holder = mAdapter.onCreateViewHolder(this, type);
        holder.mItemViewType = type;
        return holder;
    }

    private void recycle(ViewHolder holder) {
        mAdapter.onViewDetachedFromWindow(holder);
        mAdapter.onViewRecycled(holder);
        holder.mPosition = NO_POSITION;
        ArrayList<ViewHolder> pooled = mPool.get(holder.mItemViewType);
        if (pooled == null) {
            mPool.put(holder.mItemViewType, pooled = new ArrayList<>());
        }
        pooled.add(holder);
    }

    private static int scrollingChildSpec(int parentSize, int parentMode, int padding, int childDimension) {
        int size = Math.max(0, parentSize - padding);
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        if (childDimension == LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(size, parentMode);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    // Binds and measures every item; each holder keeps its frame (unscrolled) for onLayout.
    @SuppressWarnings("unchecked")
    private int[] fill(int crossSize, int crossMode, int mainSize, int mainMode) {
        boolean vertical = mLayout.isVertical();
        int count = mAdapter.getItemCount();
        mState.mItemCount = count;
        Map<Integer, ViewHolder> kept = new HashMap<>();
        Map<Integer, List<ViewHolder>> scrap = new HashMap<>();
        Set<ViewHolder> old = new HashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            old.add(holder);
            if (!mDataChanged && !holder.mNeedsUpdate && holder.mPosition >= 0 && holder.mPosition < count) {
                kept.put(holder.mPosition, holder);
            } else {
                List<ViewHolder> list = scrap.get(holder.mItemViewType);
                if (list == null) {
                    scrap.put(holder.mItemViewType, list = new ArrayList<>());
                }
                list.add(holder);
            }
        }
        detachAllViewsFromParent();
        int spanCount = mLayout.getSpanCountInternal();
        int crossPadStart = vertical ? getPaddingLeft() : getPaddingTop();
        int crossAvail = crossSize - (vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        int rowUsed = 0;
        int rowMax = 0;
        int maxCross = 0;
        Rect insets = new Rect();
        for (int position = 0; position < count; position++) {
            int spanSize = Math.min(spanCount, mLayout.getSpanSizeInternal(position));
            if (rowUsed + spanSize > spanCount) {
                main += rowMax;
                rowUsed = 0;
                rowMax = 0;
            }
            ViewHolder holder = kept.remove(position);
            boolean bind = holder == null || holder.mNeedsUpdate;
            if (holder == null) {
                holder = obtain(mAdapter.getItemViewType(position), scrap);
            }
            holder.mPosition = position;
            View view = holder.itemView;
            ViewGroup.LayoutParams given = view.getLayoutParams();
            LayoutParams lp = given instanceof LayoutParams ? (LayoutParams) given
                    : (LayoutParams) (given == null ? generateDefaultLayoutParams() : generateLayoutParams(given));
            lp.mViewHolder = holder;
            if (old.contains(holder)) {
                attachViewToParent(view, -1, lp);
            } else {
                addViewInLayout(view, -1, lp, true);
                mAdapter.onViewAttachedToWindow(holder);
            }
            if (bind) {
                List<Object> payloads = mDataChanged ? new ArrayList<>() : holder.mPayloads;
                holder.mPayloads = new ArrayList<>();
                holder.mNeedsUpdate = false;
                mAdapter.onBindViewHolder(holder, position, payloads);
            }
            insets.setEmpty();
            Rect r = new Rect();
            for (ItemDecoration decor : mItemDecorations) {
                r.setEmpty();
                decor.getItemOffsets(r, view, this, mState);
                insets.left += r.left;
                insets.top += r.top;
                insets.right += r.right;
                insets.bottom += r.bottom;
            }
            int crossInsets = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                    : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int mainInsets = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                    : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int cell = crossMode == MeasureSpec.UNSPECIFIED ? 0 : crossAvail * spanSize / spanCount;
            int cellStart = crossMode == MeasureSpec.UNSPECIFIED ? 0 : crossAvail * rowUsed / spanCount;
            int crossSpec = spanCount > 1 && crossMode != MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, cell - crossInsets), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, crossMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY), crossInsets, vertical ? lp.width : lp.height);
            int mainSpec = scrollingChildSpec(mainSize, mainMode, mainPadding + mainInsets, vertical ? lp.height : lp.width);
            if (vertical) {
                view.measure(crossSpec, mainSpec);
            } else {
                view.measure(mainSpec, crossSpec);
            }
            int childMain = vertical ? view.getMeasuredHeight() : view.getMeasuredWidth();
            int childCross = vertical ? view.getMeasuredWidth() : view.getMeasuredHeight();
            int crossStart = crossPadStart + cellStart + (vertical ? insets.left + lp.leftMargin : insets.top + lp.topMargin);
            int mainStart = main + (vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin);
            holder.mFrame.set(vertical ? crossStart : mainStart, vertical ? mainStart : crossStart,
                    (vertical ? crossStart : mainStart) + view.getMeasuredWidth(),
                    (vertical ? mainStart : crossStart) + view.getMeasuredHeight());
            rowMax = Math.max(rowMax, childMain + mainInsets);
            maxCross = Math.max(maxCross, cellStart + childCross + crossInsets);
            rowUsed += spanSize;
        }
        main += rowMax;
        for (ViewHolder holder : kept.values()) {
            scrap.computeIfAbsent(holder.mItemViewType, k -> new ArrayList<>()).add(holder);
        }
        for (List<ViewHolder> list : scrap.values()) {
            for (ViewHolder holder : list) {
                removeDetachedView(holder.itemView, false);
                recycle(holder);
            }
        }
        mDataChanged = false;
        mContentExtent = main - (vertical ? getPaddingTop() : getPaddingLeft());
        return new int[]{main - (vertical ? getPaddingTop() : getPaddingLeft()) + mainPadding, maxCross
                + (vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom())};
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mAdapter == null || mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        boolean vertical = mLayout.isVertical();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int[] size = fill(MeasureSpec.getSize(crossSpec), MeasureSpec.getMode(crossSpec),
                MeasureSpec.getSize(mainSpec), MeasureSpec.getMode(mainSpec));
        int main = resolveSize(size[0], mainSpec);
        int cross = MeasureSpec.getMode(crossSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(crossSpec) : resolveSize(size[1], crossSpec);
        setMeasuredDimension(vertical ? cross : main, vertical ? main : cross);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        boolean vertical = mLayout.isVertical();
        int viewport = vertical ? b - t - getPaddingTop() - getPaddingBottom() : r - l - getPaddingLeft() - getPaddingRight();
        int before = mScrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder.mPosition == mPendingScrollPosition) {
                mScrollOffset = vertical ? holder.mFrame.top - getPaddingTop() : holder.mFrame.left - getPaddingLeft();
            }
        }
        mPendingScrollPosition = NO_POSITION;
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentExtent - viewport));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect f = getChildViewHolder(child).mFrame;
            int dx = vertical ? 0 : mScrollOffset;
            int dy = vertical ? mScrollOffset : 0;
            child.layout(f.left - dx, f.top - dy, f.right - dx, f.bottom - dy);
        }
        if (mScrollOffset != before) {
            dispatchScrolled(vertical ? 0 : mScrollOffset - before, vertical ? mScrollOffset - before : 0);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private class AdapterDataObserver {
        void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolder(getChildAt(i));
                if (holder.mPosition >= positionStart && holder.mPosition < positionStart + itemCount) {
                    holder.mNeedsUpdate = true;
                    if (payload != null) {
                        holder.mPayloads.add(payload);
                    }
                }
            }
            requestLayout();
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemChanged(position, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) {
                o.onItemRangeChanged(position, 1, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        boolean mNeedsUpdate;
        List<Object> mPayloads = new ArrayList<>();
        final Rect mFrame = new Rect();

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        abstract boolean isVertical();

        int getSpanCountInternal() {
            return 1;
        }

        int getSpanSizeInternal(int position) {
            return 1;
        }

        public int getChildCount() {
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
            return adapter != null ? adapter.getItemCount() : 0;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    public abstract static class ItemAnimator {
        private long mChangeDuration = 250;
        private long mMoveDuration = 250;

        public void setChangeDuration(long changeDuration) {
            mChangeDuration = changeDuration;
        }

        public void setMoveDuration(long moveDuration) {
            mMoveDuration = moveDuration;
        }
    }
}
