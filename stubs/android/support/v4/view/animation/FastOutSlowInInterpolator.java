// Stand-in for support-v4's FastOutSlowInInterpolator: the cubic Bezier (0.4, 0, 0.2, 1) on the platform PathInterpolator.
package android.support.v4.view.animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class FastOutSlowInInterpolator implements Interpolator {
    private final PathInterpolator mPath = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    @Override
    public float getInterpolation(float input) {
        return mPath.getInterpolation(input);
    }
}
