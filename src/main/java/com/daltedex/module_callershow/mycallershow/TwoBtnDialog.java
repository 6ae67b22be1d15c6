package com.daltedex.module_callershow.mycallershow;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.module_callershow.R;

/**
 * Asks to confirm deleting the selected caller shows: cancel on the left, delete on the right,
 * and a close button; each click goes to the DialogEventListener.
 */
public class TwoBtnDialog extends DialogFragment {
    public interface DialogEventListener {
        void onLeftButtonClick(DialogFragment dialogFragment);

        void onRightButtonClick(DialogFragment dialogFragment);

        void onCloseButtonClick(DialogFragment dialogFragment);
    }

    private DialogEventListener mDialogEventListener;

    public void setDialogEventListener(DialogEventListener listener) {
        mDialogEventListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cs_dialog_two_btn, container, false);
        root.findViewById(R.id.cs_two_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogEventListener != null) {
                    mDialogEventListener.onLeftButtonClick(TwoBtnDialog.this);
                }
            }
        });
        root.findViewById(R.id.cs_two_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogEventListener != null) {
                    mDialogEventListener.onRightButtonClick(TwoBtnDialog.this);
                }
            }
        });
        root.findViewById(R.id.cs_two_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogEventListener != null) {
                    mDialogEventListener.onCloseButtonClick(TwoBtnDialog.this);
                }
            }
        });
        return root;
    }
}
