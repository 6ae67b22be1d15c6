package com.daltedex.ots.present.noncharge;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.module_ots.R;

/**
 * Asks whether to watch a reward video for a deeper clean, or to leave it.
 */
public class CleanDialogFragment extends DialogFragment {

    public interface OnCleanDialogListener {
        void onClickReward();

        void onClickCancel();
    }

    private OnCleanDialogListener mListener;

    public void setOnCleanDialogListener(OnCleanDialogListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(getResources().getColor(R.color.ots_panel));
        TextView reward = new TextView(inflater.getContext());
        reward.setText(R.string.ots_clean);
        reward.setGravity(Gravity.CENTER);
        reward.setBackgroundColor(getResources().getColor(R.color.ots_button));
        reward.setTextColor(getResources().getColor(R.color.ots_button_text));
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickReward();
                }
                dismissAllowingStateLoss();
            }
        });
        TextView cancel = new TextView(inflater.getContext());
        cancel.setText(R.string.ots_close);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickCancel();
                }
                dismissAllowingStateLoss();
            }
        });
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(reward, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return root;
    }
}
