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
import com.daltedex.smartdialer.profile.CompleteProfileActivity;
import com.elrobex.night.R;

/**
 * The page shown while the user's hometown is unknown: a hint and a button to the profile page
 * that asks for it; coming back to the screen asks the listener to load again.
 */
public class CompleteHometownHintFragment extends BaseFragment {
    private static final String EXTRA_FROM = "from";
    private RetryListener mListener;
    private boolean mLeft;

    public static CompleteHometownHintFragment newInstance(String from, RetryListener listener) {
        CompleteHometownHintFragment fragment = new CompleteHometownHintFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_FROM, from);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView hint = new TextView(inflater.getContext());
        hint.setText(R.string.complete_hometown_hint);
        page.addView(hint);
        Button complete = new Button(inflater.getContext());
        complete.setId(R.id.complete_hometown_hint_button);
        complete.setText(R.string.complete_hometown_button);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeft = true;
                startActivity(CompleteProfileActivity.getStartIntent());
            }
        });
        page.addView(complete);
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLeft && mListener != null) {
            mLeft = false;
            mListener.retry();
        }
    }
}
