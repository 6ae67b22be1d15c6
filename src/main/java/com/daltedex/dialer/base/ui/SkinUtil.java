package com.daltedex.dialer.base.ui;

import android.view.View;
import android.view.ViewStub;

public class SkinUtil {
    /** Inflates the stub's layout in its place (the app's own skin: as the layout stands). */
    public static View skinInflateViewStub(ViewStub stub) {
        return stub.inflate();
    }
}
