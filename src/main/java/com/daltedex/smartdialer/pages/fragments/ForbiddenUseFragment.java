package com.daltedex.smartdialer.pages.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.retrofit.model.nearby.ForbiddenInfo;
import com.elrobex.night.R;

/** The page shown to a user barred from the nearby pages, with the server's reason. */
public class ForbiddenUseFragment extends BaseFragment {
    private String mReason;

    public static ForbiddenUseFragment newInstance(String from, ForbiddenInfo info) {
        ForbiddenUseFragment fragment = new ForbiddenUseFragment();
        fragment.mReason = info == null ? null : info.reason;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setGravity(Gravity.CENTER);
        page.setText(TextUtils.isEmpty(mReason) ? getString(R.string.forbidden_use_page_hint) : mReason);
        return page;
    }
}
