package com.daltedex.ads.naga.internal;

import android.view.View;

public class ViewIds {
    public static int generate() {
        return View.generateViewId();
    }
}
