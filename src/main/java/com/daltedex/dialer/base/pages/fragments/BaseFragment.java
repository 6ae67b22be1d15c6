package com.daltedex.dialer.base.pages.fragments;

import android.support.v4.app.Fragment;

/** A page of the app, shown as a fragment. */
public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
}
