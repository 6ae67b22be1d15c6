package com.daltedex.ots.present.noncharge;

import android.graphics.drawable.Drawable;

/**
 * An installed app offered for a quick start.
 */
public class WakeupAppModel {
    public String packageName;
    public String appName;
    public Drawable iconDrawable;
}
