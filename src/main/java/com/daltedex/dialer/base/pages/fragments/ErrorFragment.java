package com.daltedex.dialer.base.pages.fragments;

import com.daltedex.dialer.base.fragment.ErrorPageFragment;
import com.daltedex.dialer.base.listener.RetryListener;

/** The error page with a retry button only: an {@link ErrorPageFragment} that hands retries to a {@link RetryListener}. */
public class ErrorFragment extends ErrorPageFragment {

    public static ErrorFragment newInstance(String from, final RetryListener listener) {
        ErrorFragment fragment = new ErrorFragment();
        fragment.setRetryListener(listener);
        return fragment;
    }

    public static ErrorFragment newInstance(String from) {
        return new ErrorFragment();
    }

    public void setRetryListener(final RetryListener listener) {
        setListener(new ErrorPageListener() {
            @Override
            public void onRetryClick() {
                listener.retry();
            }

            @Override
            public boolean onSettingClick() {
                return true;
            }
        });
    }

    @Override
    protected boolean showsSettings() {
        return false;
    }
}
