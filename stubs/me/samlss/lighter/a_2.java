// Stand-in for Lighter (obfuscated name), a guide overlay: a coloured layer with a hole around each
// highlighted view and its tip layout beside it. A tap reports to the click listener and, with auto-next,
// moves to the next step; after the last step the overlay goes away.
package me.samlss.lighter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {
    private final ViewGroup mRoot;
    private final List<List<me.samlss.lighter.b.a>> mSteps = new ArrayList<>();
    private boolean mAutoNext;
    private int mBackgroundColor = 0xB2000000;
    private me.samlss.lighter.a.a mClickListener;
    private me.samlss.lighter.a.b mLighterListener;
    private Layer mLayer;
    private int mStep = -1;

    private a_2(ViewGroup root) {
        mRoot = root;
    }

    public static a_2 a(Activity activity) {
        return new a_2((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public static a_2 a(ViewGroup root) {
        return new a_2(root);
    }

    // setAutoNext
    public a_2 a(boolean autoNext) {
        mAutoNext = autoNext;
        return this;
    }

    // setBackgroundColor
    public a_2 a(int color) {
        mBackgroundColor = color;
        return this;
    }

    // setOnLighterViewClickListener
    public a_2 a(me.samlss.lighter.a.a listener) {
        mClickListener = listener;
        return this;
    }

    // setOnLighterListener
    public a_2 a(me.samlss.lighter.a.b listener) {
        mLighterListener = listener;
        return this;
    }

    // addHighlight: one step, its views highlighted together
    public a_2 a(me.samlss.lighter.b.a... parameters) {
        mSteps.add(Arrays.asList(parameters));
        return this;
    }

    // show
    public void a() {
        if (mLayer != null || mSteps.isEmpty()) {
            return;
        }
        mLayer = new Layer(mRoot.getContext());
        mLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
                if (mAutoNext) {
                    next();
                }
            }
        });
        mRoot.addView(mLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLayer.post(new Runnable() {
            @Override
            public void run() {
                next();
            }
        });
    }

    // isShowing
    public boolean b() {
        return mLayer != null;
    }

    private void next() {
        if (mLayer == null) {
            return;
        }
        mStep++;
        if (mStep >= mSteps.size()) {
            mRoot.removeView(mLayer);
            mLayer = null;
            if (mLighterListener != null) {
                mLighterListener.onDismiss();
            }
            return;
        }
        mLayer.show(mSteps.get(mStep));
        if (mLighterListener != null) {
            mLighterListener.onShow(mStep);
        }
    }

    private class Layer extends FrameLayout {
        private final List<RectF> mHoles = new ArrayList<>();
        private final List<float[]> mRadii = new ArrayList<>();

        Layer(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void show(List<me.samlss.lighter.b.a> parameters) {
            removeAllViews();
            mHoles.clear();
            mRadii.clear();
            int[] origin = new int[2];
            getLocationInWindow(origin);
            for (me.samlss.lighter.b.a p : parameters) {
                View target = p.highlightedView != null ? p.highlightedView : mRoot.findViewById(p.highlightedViewId);
                if (target == null) {
                    continue;
                }
                int[] at = new int[2];
                target.getLocationInWindow(at);
                RectF hole = new RectF(at[0] - origin[0], at[1] - origin[1],
                        at[0] - origin[0] + target.getWidth(), at[1] - origin[1] + target.getHeight());
                hole.inset(-p.shapeXOffset, -p.shapeYOffset);
                mHoles.add(hole);
                mRadii.add(p.shape == null ? new float[]{0, 0} : new float[]{p.shape.xRadius, p.shape.yRadius});
                if (p.tipLayoutId != 0) {
                    addTip(LayoutInflater.from(getContext()).inflate(p.tipLayoutId, this, false), hole, p);
                }
            }
            invalidate();
        }

        private void addTip(View tip, RectF hole, me.samlss.lighter.b.a p) {
            tip.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            float x = hole.left;
            float y = hole.top;
            switch (p.tipViewRelativeDirection) {
                case me.samlss.lighter.b.a.LEFT:
                    x = hole.left - tip.getMeasuredWidth();
                    break;
                case me.samlss.lighter.b.a.TOP:
                    y = hole.top - tip.getMeasuredHeight();
                    break;
                case me.samlss.lighter.b.a.RIGHT:
                    x = hole.right;
                    break;
                default:
                    y = hole.bottom;
                    break;
            }
            if (p.marginOffset != null) {
                x += p.marginOffset.left - p.marginOffset.right;
                y += p.marginOffset.top - p.marginOffset.bottom;
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) x;
            lp.topMargin = (int) y;
            addView(tip, lp);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (int i = 0; i < mHoles.size(); i++) {
                path.addRoundRect(mHoles.get(i), mRadii.get(i)[0], mRadii.get(i)[1], Path.Direction.CW);
            }
            canvas.save();
            canvas.clipPath(path);
            canvas.drawColor(mBackgroundColor);
            canvas.restore();
        }
    }
}
