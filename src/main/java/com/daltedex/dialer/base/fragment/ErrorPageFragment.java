package com.daltedex.dialer.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.R;

/** The page shown when a load failed: a retry button, and one that opens the network settings. */
public class ErrorPageFragment extends BaseFragment {

    public interface ErrorPageListener {
        void onRetryClick();

        /** True when the listener has handled the click; else the network settings open. */
        boolean onSettingClick();
    }

    private ErrorPageListener mListener;

    public static ErrorPageFragment newInstance(ErrorPageListener listener) {
        ErrorPageFragment fragment = new ErrorPageFragment();
        fragment.mListener = listener;
        return fragment;
    }

    protected void setListener(ErrorPageListener listener) {
        mListener = listener;
    }

    /** Whether the page offers the network settings. */
    protected boolean showsSettings() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView hint = new TextView(inflater.getContext());
        hint.setText(R.string.base_error_page_hint);
        page.addView(hint);
        Button retry = new Button(inflater.getContext());
        retry.setText(R.string.base_error_page_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetryClick();
                }
            }
        });
        page.addView(retry);
        if (showsSettings()) {
            Button setting = new Button(inflater.getContext());
            setting.setText(R.string.base_error_page_setting);
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener == null || !mListener.onSettingClick()) {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }
            });
            page.addView(setting);
        }
        return page;
    }
}
