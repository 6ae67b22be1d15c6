package com.daltedex.dialer.base.attached;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The layouts built in code: the app has none, so every layout is inflated from its XML. */
public class InflateByJavaManager implements IJavaInflater {
    @Override
    public View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot, int contentViewResId) {
        return null;
    }
}
