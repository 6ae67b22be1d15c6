/*
 * Shapes animation progress as a breath: output rises from 0 to 1 over the first third, then fades
 * back to 0 over the rest.
 */
package com.daltedex.module_idiomhero.crosswords.view.lottery;

import android.animation.TimeInterpolator;

public class BraetheInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        // Scaling to 0..6 puts the peak at 2.
        input = input * 6f;
        if (input >= 0f && input < 6f * (1 - 0.6666666f)) {
            // rising half: a single sine swell
            float period = 6f * 0.33333334f;
            return (float) (0.5 + 0.5 * Math.sin(3.1416f / period * (input - period / 2f - 0)));
        } else if (input >= 6f * (1 - 0.6666666f) && input < 6f) {
            // falling part: squared sine decay
            return (float) Math.pow((0.5 + 0.5 * Math.sin(3.1416f / (6f * 0.6666666f) * (input - 6f * 2.6666667f / 2f - 0))), 2);
        } else {
            // Progress of 1 or above, or negative, gives 0.
            return 0;
        }
    }
}
