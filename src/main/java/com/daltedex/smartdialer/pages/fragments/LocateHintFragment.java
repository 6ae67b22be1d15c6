package com.daltedex.smartdialer.pages.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.listener.RetryListener;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.elrobex.night.R;

/** The page shown while the device's place is unknown: a hint and a button to try again. */
public class LocateHintFragment extends BaseFragment {
    private static final String EXTRA_FROM = "from";
    private RetryListener mListener;

    public static LocateHintFragment newInstance(String from) {
        LocateHintFragment fragment = new LocateHintFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    public void setRetryListener(RetryListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView hint = new TextView(inflater.getContext());
        hint.setText(R.string.locate_hint_page_hint);
        page.addView(hint);
        Button retry = new Button(inflater.getContext());
        retry.setId(R.id.locate_hint_page_retry);
        retry.setText(R.string.empty_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.retry();
                }
            }
        });
        page.addView(retry);
        return page;
    }
}
