package com.daltedex.smartdialer.pages.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.elrobex.night.R;

/** The page shown to a user who has not signed in: a hint and a sign-in button, tagged with the screen it is on. */
public class LoginHintFragment extends BaseFragment {
    private static final String EXTRA_FROM = "from";

    public static LoginHintFragment newInstance(String from) {
        LoginHintFragment fragment = new LoginHintFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView hint = new TextView(inflater.getContext());
        hint.setText(R.string.login_hint_page_hint);
        page.addView(hint);
        Button login = new Button(inflater.getContext());
        login.setId(R.id.login_hint_page_login);
        login.setText(R.string.login_hint_page_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtil.login(getContext(), getArguments().getString(EXTRA_FROM));
            }
        });
        page.addView(login);
        return page;
    }
}
