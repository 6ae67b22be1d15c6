// Stand-in for Lighter's LighterParameter (obfuscated name): which view to highlight, and the tip beside it.
package me.samlss.lighter.b;

import android.view.View;

public class a {
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;

    public int highlightedViewId;
    public View highlightedView;
    public int tipLayoutId;
    public me.samlss.lighter.c.b shape;
    public int tipViewRelativeDirection = BOTTOM;
    public float shapeXOffset;
    public float shapeYOffset;
    public b marginOffset;

    // Builder
    public static class a_2 {
        private final a mParameter = new a();

        // setHighlightedViewId
        public a_2 a(int id) {
            mParameter.highlightedViewId = id;
            return this;
        }

        // setHighlightedView
        public a_2 a(View view) {
            mParameter.highlightedView = view;
            return this;
        }

        // setTipLayoutId
        public a_2 b(int layoutId) {
            mParameter.tipLayoutId = layoutId;
            return this;
        }

        // setLighterShape
        public a_2 a(me.samlss.lighter.c.b shape) {
            mParameter.shape = shape;
            return this;
        }

        // setTipViewRelativeDirection
        public a_2 c(int direction) {
            mParameter.tipViewRelativeDirection = direction;
            return this;
        }

        // setShapeXOffset
        public a_2 a(float offset) {
            mParameter.shapeXOffset = offset;
            return this;
        }

        // setShapeYOffset
        public a_2 b(float offset) {
            mParameter.shapeYOffset = offset;
            return this;
        }

        // setTipViewRelativeOffset
        public a_2 a(b offset) {
            mParameter.marginOffset = offset;
            return this;
        }

        // build
        public a a() {
            return mParameter;
        }
    }
}
