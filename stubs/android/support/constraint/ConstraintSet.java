// Stand-in for constraint-layout's ConstraintSet: copies the children's constraints, changes them by connect, and puts them back.
package android.support.constraint;

import android.util.SparseArray;
import android.view.View;

public class ConstraintSet {
    public static final int PARENT_ID = ConstraintLayout.LayoutParams.PARENT_ID;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    private final SparseArray<ConstraintLayout.LayoutParams> mConstraints = new SparseArray<>();

    public void clone(ConstraintLayout constraintLayout) {
        mConstraints.clear();
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View view = constraintLayout.getChildAt(i);
            if (view.getId() == View.NO_ID) {
                throw new RuntimeException("All children of ConstraintLayout must have ids to use ConstraintSet");
            }
            mConstraints.put(view.getId(), copy((ConstraintLayout.LayoutParams) view.getLayoutParams()));
        }
    }

    private static ConstraintLayout.LayoutParams copy(ConstraintLayout.LayoutParams p) {
        ConstraintLayout.LayoutParams c = new ConstraintLayout.LayoutParams(p);
        c.leftToLeft = p.leftToLeft;
        c.leftToRight = p.leftToRight;
        c.rightToLeft = p.rightToLeft;
        c.rightToRight = p.rightToRight;
        c.topToTop = p.topToTop;
        c.topToBottom = p.topToBottom;
        c.bottomToTop = p.bottomToTop;
        c.bottomToBottom = p.bottomToBottom;
        c.dimensionRatio = p.dimensionRatio;
        return c;
    }

    public void connect(int startID, int startSide, int endID, int endSide) {
        connect(startID, startSide, endID, endSide, -1);
    }

    public void connect(int startID, int startSide, int endID, int endSide, int margin) {
        ConstraintLayout.LayoutParams c = mConstraints.get(startID);
        if (c == null) {
            mConstraints.put(startID, c = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT));
        }
        boolean toStart = endSide == LEFT || endSide == TOP;
        switch (startSide) {
            case LEFT:
                c.leftToLeft = toStart ? endID : ConstraintLayout.LayoutParams.UNSET;
                c.leftToRight = toStart ? ConstraintLayout.LayoutParams.UNSET : endID;
                if (margin >= 0) {
                    c.leftMargin = margin;
                }
                break;
            case RIGHT:
                c.rightToLeft = toStart ? endID : ConstraintLayout.LayoutParams.UNSET;
                c.rightToRight = toStart ? ConstraintLayout.LayoutParams.UNSET : endID;
                if (margin >= 0) {
                    c.rightMargin = margin;
                }
                break;
            case TOP:
                c.topToTop = toStart ? endID : ConstraintLayout.LayoutParams.UNSET;
                c.topToBottom = toStart ? ConstraintLayout.LayoutParams.UNSET : endID;
                if (margin >= 0) {
                    c.topMargin = margin;
                }
                break;
            default:
                c.bottomToTop = toStart ? endID : ConstraintLayout.LayoutParams.UNSET;
                c.bottomToBottom = toStart ? ConstraintLayout.LayoutParams.UNSET : endID;
                if (margin >= 0) {
                    c.bottomMargin = margin;
                }
                break;
        }
    }

    public void applyTo(ConstraintLayout constraintLayout) {
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View view = constraintLayout.getChildAt(i);
            ConstraintLayout.LayoutParams c = mConstraints.get(view.getId());
            if (c != null) {
                view.setLayoutParams(copy(c));
            }
        }
        constraintLayout.requestLayout();
    }
}
