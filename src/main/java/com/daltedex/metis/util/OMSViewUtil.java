package com.daltedex.metis.util;

import android.graphics.Rect;
import android.view.View;

import com.daltedex.metis.oms.ViewObstruction;

import java.util.List;

public class OMSViewUtil {

    /**
     * Percent of the view's own area that is on screen and not covered by the obstructions.
     * Overlapping obstructions are counted once: the covered area is measured on a grid made of
     * the rectangles' edges.
     */
    public static int calculateViewPercentage(View view, List<ViewObstruction> obstructions) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible) || visible.isEmpty()) {
            return 0;
        }
        long total = (long) view.getWidth() * view.getHeight();
        long covered = 0;
        if (obstructions != null && !obstructions.isEmpty()) {
            Rect[] rects = new Rect[obstructions.size()];
            int n = 0;
            for (ViewObstruction o : obstructions) {
                Rect r = new Rect(o.x, o.y, o.x + o.width, o.y + o.height);
                if (r.intersect(visible)) {
                    rects[n++] = r;
                }
            }
            int[] xs = new int[n * 2];
            int[] ys = new int[n * 2];
            for (int i = 0; i < n; i++) {
                xs[2 * i] = rects[i].left;
                xs[2 * i + 1] = rects[i].right;
                ys[2 * i] = rects[i].top;
                ys[2 * i + 1] = rects[i].bottom;
            }
            java.util.Arrays.sort(xs);
            java.util.Arrays.sort(ys);
            for (int i = 0; i + 1 < xs.length; i++) {
                for (int j = 0; j + 1 < ys.length; j++) {
                    if (xs[i] == xs[i + 1] || ys[j] == ys[j + 1]) {
                        continue;
                    }
                    for (int k = 0; k < n; k++) {
                        if (rects[k].contains(xs[i], ys[j], xs[i + 1], ys[j + 1])) {
                            covered += (long) (xs[i + 1] - xs[i]) * (ys[j + 1] - ys[j]);
                            break;
                        }
                    }
                }
            }
        }
        long shown = (long) visible.width() * visible.height() - covered;
        return (int) Math.max(0, shown * 100 / total);
    }
}
