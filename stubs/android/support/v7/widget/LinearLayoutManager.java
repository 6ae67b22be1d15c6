// Stand-in for recyclerview-v7's LinearLayoutManager: RecyclerView items in one vertical or horizontal line.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }

    @Override
    boolean isVertical() {
        return mOrientation == VERTICAL;
    }

    private boolean isVisible(View child) {
        RecyclerView rv = mRecyclerView;
        return isVertical()
                ? child.getBottom() > rv.getPaddingTop() && child.getTop() < rv.getHeight() - rv.getPaddingBottom()
                : child.getRight() > rv.getPaddingLeft() && child.getLeft() < rv.getWidth() - rv.getPaddingRight();
    }

    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isVisible(getChildAt(i))) {
                return mRecyclerView.getChildLayoutPosition(getChildAt(i));
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public int findLastVisibleItemPosition() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (isVisible(getChildAt(i))) {
                return mRecyclerView.getChildLayoutPosition(getChildAt(i));
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
