package com.daltedex.smartdialer.pages.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.elrobex.night.R;

/**
 * The page shown for an empty list; "self" or "other" as the extra words it for the user's own or
 * someone else's list of likes, no extra for any other list.
 */
public class NoDataFragment extends BaseFragment {
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_EXTRA = "extra";

    public static NoDataFragment newInstance(String from) {
        return newInstance(from, null);
    }

    public static NoDataFragment newInstance(String from, String extra) {
        NoDataFragment fragment = new NoDataFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_FROM, from);
        args.putString(EXTRA_EXTRA, extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setGravity(Gravity.CENTER);
        String extra = getArguments().getString(EXTRA_EXTRA);
        page.setText("self".equals(extra) ? R.string.no_data_page_self
                : "other".equals(extra) ? R.string.no_data_page_other : R.string.no_data_page);
        return page;
    }
}
