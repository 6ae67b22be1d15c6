package com.daltedex.dialer.base.attached;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Builds a layout in code instead of from its XML; null for a layout it has no code for. */
public interface IJavaInflater {
    View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot, int contentViewResId);
}
