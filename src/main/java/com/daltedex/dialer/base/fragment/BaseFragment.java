package com.daltedex.dialer.base.fragment;

/** A page of the app under the name the popups use: {@link com.daltedex.dialer.base.pages.fragments.BaseFragment}. */
public class BaseFragment extends com.daltedex.dialer.base.pages.fragments.BaseFragment {
}
