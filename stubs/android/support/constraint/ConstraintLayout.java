// Stand-in for constraint-layout's ConstraintLayout: places each child against the parent or a sibling by its left/right/top/bottom constraints (centred when both sides are set), with dimensionRatio; no chains, guidelines or solver.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static int spec(int parentMode, int available, int size, int constrained) {
        if (size >= 0 && !(size == 0 && constrained >= 0)) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (parentMode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (size == LayoutParams.MATCH_PARENT || size == 0) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, constrained >= 0 ? constrained : available), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
    }

    // The span between a child's two anchors when both sides are constrained to the parent, else -1.
    private int span(int start, int end, int available) {
        return start == LayoutParams.PARENT_ID && end == LayoutParams.PARENT_ID ? available : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = availableWidth - lp.leftMargin - lp.rightMargin;
            int h = availableHeight - lp.topMargin - lp.bottomMargin;
            int widthSpec = spec(MeasureSpec.getMode(widthMeasureSpec), w, lp.width, span(lp.leftToLeft, lp.rightToRight, w));
            int heightSpec = spec(MeasureSpec.getMode(heightMeasureSpec), h, lp.height, span(lp.topToTop, lp.bottomToBottom, h));
            child.measure(widthSpec, heightSpec);
            float ratio = lp.ratio();
            if (ratio > 0 && lp.width == 0 && lp.height != 0) {
                child.measure(MeasureSpec.makeMeasureSpec((int) (child.getMeasuredHeight() * ratio), MeasureSpec.EXACTLY), heightSpec);
            } else if (ratio > 0 && lp.height == 0) {
                child.measure(widthSpec, MeasureSpec.makeMeasureSpec((int) (child.getMeasuredWidth() / ratio), MeasureSpec.EXACTLY));
            }
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    // Edge of the parent or of a sibling that an anchor names; start is the left/top edge.
    private int edge(int id, boolean start, boolean vertical) {
        if (id == LayoutParams.PARENT_ID) {
            return vertical ? (start ? getPaddingTop() : getHeight() - getPaddingBottom())
                    : (start ? getPaddingLeft() : getWidth() - getPaddingRight());
        }
        View sibling = findViewById(id);
        if (sibling == null || sibling.getParent() != this) {
            return Integer.MIN_VALUE;
        }
        return vertical ? (start ? sibling.getTop() : sibling.getBottom()) : (start ? sibling.getLeft() : sibling.getRight());
    }

    private int place(int size, int startAnchor, int endAnchor, int marginStart, int marginEnd, int padStart) {
        if (startAnchor != Integer.MIN_VALUE && endAnchor != Integer.MIN_VALUE) {
            return startAnchor + marginStart + (endAnchor - marginEnd - startAnchor - marginStart - size) / 2;
        }
        if (endAnchor != Integer.MIN_VALUE) {
            return endAnchor - marginEnd - size;
        }
        return (startAnchor != Integer.MIN_VALUE ? startAnchor : padStart) + marginStart;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // twice, so that a child placed against a later sibling sees where that sibling went
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left = place(w, anchor(lp.leftToLeft, true, false, lp.leftToRight, false),
                        anchor(lp.rightToRight, false, false, lp.rightToLeft, true), lp.leftMargin, lp.rightMargin, getPaddingLeft());
                int top = place(h, anchor(lp.topToTop, true, true, lp.topToBottom, false),
                        anchor(lp.bottomToBottom, false, true, lp.bottomToTop, true), lp.topMargin, lp.bottomMargin, getPaddingTop());
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    private int anchor(int sameSide, boolean start, boolean vertical, int otherSide, boolean otherStart) {
        if (sameSide != LayoutParams.UNSET) {
            return edge(sameSide, start, vertical);
        }
        return otherSide != LayoutParams.UNSET ? edge(otherSide, otherStart, vertical) : Integer.MIN_VALUE;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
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

    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public String dimensionRatio = null;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        // Reads the app's layout_constraint* attributes by name, where the app's resources declare them.
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                if (name == null || value == null || !name.startsWith("layout_constraint")) {
                    continue;
                }
                if (name.equals("layout_constraintDimensionRatio")) {
                    dimensionRatio = value;
                    continue;
                }
                int id = value.equals("parent") ? PARENT_ID : value.startsWith("@") ? Integer.decode(value.substring(1))
                        : Integer.decode(value);
                switch (name.substring("layout_constraint".length())) {
                    case "Left_toLeftOf": case "Start_toStartOf": leftToLeft = id; break;
                    case "Left_toRightOf": case "Start_toEndOf": leftToRight = id; break;
                    case "Right_toLeftOf": case "End_toStartOf": rightToLeft = id; break;
                    case "Right_toRightOf": case "End_toEndOf": rightToRight = id; break;
                    case "Top_toTopOf": topToTop = id; break;
                    case "Top_toBottomOf": topToBottom = id; break;
                    case "Bottom_toTopOf": bottomToTop = id; break;
                    case "Bottom_toBottomOf": bottomToBottom = id; break;
                    default: break;
                }
            }
        }

        // width / height from "W:H", "W,W:H" or "H,W:H"
        float ratio() {
            if (dimensionRatio == null) {
                return 0;
            }
            String r = dimensionRatio.substring(dimensionRatio.indexOf(',') + 1);
            int colon = r.indexOf(':');
            try {
                return colon < 0 ? Float.parseFloat(r) : Float.parseFloat(r.substring(0, colon)) / Float.parseFloat(r.substring(colon + 1));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
