package com.daltedex.ots.install;

import android.graphics.drawable.Drawable;

/**
 * The name and icon of the app that was just installed.
 */
public class AppModel {
    public String appName;
    public Drawable iconDrawable;
}
