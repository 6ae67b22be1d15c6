package com.daltedex.smartdialer.nearby;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.smartdialer.profile.CompleteProfileActivity;
import com.elrobex.night.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Asks the user to complete the profile before being seen nearby (kind 1), or before an action
 * that others see (2 profile, 3 hi, 4 praise, 5 sincere hi); the button opens the profile page.
 */
public class CompleteProfileHintDialogFragment extends DialogFragment implements View.OnClickListener {
    /** The kinds above. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompleteProfileHintKindSpec {
    }

    private static final String EXTRA_KIND = "kind";
    private static final String EXTRA_AVATAR = "avatar";

    public static CompleteProfileHintDialogFragment newInstance(int kind, String avatar) {
        CompleteProfileHintDialogFragment fragment = new CompleteProfileHintDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_KIND, kind);
        args.putString(EXTRA_AVATAR, avatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_t_default, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.nearby_little_hint_title);
        ((TextView) view.findViewById(R.id.msg)).setText(R.string.nearby_complete_profile_hint);
        TextView positive = (TextView) view.findViewById(R.id.positive_btn);
        positive.setText(R.string.complete_profile_go);
        positive.setOnClickListener(this);
        TextView negative = (TextView) view.findViewById(R.id.negative_btn);
        negative.setText(R.string.dialog_cancel);
        negative.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (v.getId() == R.id.positive_btn) {
            startActivity(CompleteProfileActivity.getStartIntent());
        }
    }
}
