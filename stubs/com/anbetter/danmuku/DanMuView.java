// Stand-in for the DanMu library's DanMuView: comments enter at the right edge and move left across rows of
// the view, each on its background, until they leave it.
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.anbetter.danmuku.b.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanMuView extends View {
    private static final float SPEED_DP_PER_SECOND = 80f;

    private final List<Flying> mFlying = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPrepared;
    private long mLastFrameMs;

    private static class Flying {
        a_2 model;
        float x;
        int row;
        int width;
    }

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // prepare
    public void b() {
        mPrepared = true;
    }

    // release
    public void d() {
        mPrepared = false;
        mFlying.clear();
        invalidate();
    }

    // add
    public void a(a_2 model) {
        if (!mPrepared) {
            return;
        }
        mPaint.setTextSize(model.n);
        Flying f = new Flying();
        f.model = model;
        f.width = (int) mPaint.measureText(model.m == null ? "" : model.m) + model.r + model.u;
        int rows = Math.max(1, getHeight() / Math.max(1, rowHeight(model)));
        float[] rowEnd = new float[rows];
        for (Flying other : mFlying) {
            if (other.row < rows) {
                rowEnd[other.row] = Math.max(rowEnd[other.row], other.x + other.width + other.model.a);
            }
        }
        for (int i = 1; i < rows; i++) {
            if (rowEnd[i] < rowEnd[f.row]) {
                f.row = i;
            }
        }
        f.x = Math.max(getWidth(), rowEnd[f.row]);
        mFlying.add(f);
        if (mFlying.size() == 1) {
            mLastFrameMs = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    private static int rowHeight(a_2 model) {
        return model.n + model.s + model.t + model.a;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float step = (now - mLastFrameMs) / 1000f * SPEED_DP_PER_SECOND * getResources().getDisplayMetrics().density;
        mLastFrameMs = now;
        Iterator<Flying> it = mFlying.iterator();
        while (it.hasNext()) {
            Flying f = it.next();
            f.x -= step;
            if (f.x + f.width < 0) {
                it.remove();
                continue;
            }
            a_2 m = f.model;
            int top = f.row * rowHeight(m);
            int height = m.n + m.s + m.t;
            if (m.q != null) {
                m.q.setBounds((int) f.x, top, (int) f.x + f.width, top + height);
                m.q.draw(canvas);
            }
            mPaint.setTextSize(m.n);
            mPaint.setColor(m.o);
            canvas.drawText(m.m == null ? "" : m.m, f.x + m.r, top + m.s - mPaint.ascent(), mPaint);
        }
        if (!mFlying.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
