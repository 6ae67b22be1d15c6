package com.daltedex.permission.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.permission.R;

/**
 * The wizard's two-button dialog (leave or go on), with a close button.
 */
public class HalfAutoPermissionCheckDialog extends DialogFragment {

    public interface DialogEventListener {
        void onLeftButtonClick(DialogFragment dialog);

        void onRightButtonClick(DialogFragment dialog);

        void onCloseButtonClick(DialogFragment dialog);
    }

    private static final String ARG_LEFT = "left";
    private static final String ARG_RIGHT = "right";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    private DialogEventListener mListener;

    public static HalfAutoPermissionCheckDialog newInstance(String left, String right, String title, String content) {
        HalfAutoPermissionCheckDialog dialog = new HalfAutoPermissionCheckDialog();
        Bundle args = new Bundle();
        args.putString(ARG_LEFT, left);
        args.putString(ARG_RIGHT, right);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        dialog.setArguments(args);
        return dialog;
    }

    public void setDialogEventListener(DialogEventListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_half_auto_permission_check, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.dialog_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.dialog_content)).setText(args.getString(ARG_CONTENT));
        setButton((TextView) view.findViewById(R.id.dialog_left), args.getString(ARG_LEFT), R.string.permission_dialog_leave);
        setButton((TextView) view.findViewById(R.id.dialog_right), args.getString(ARG_RIGHT), R.string.permission_dialog_go_on);
        view.findViewById(R.id.dialog_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftButtonClick(HalfAutoPermissionCheckDialog.this);
                }
            }
        });
        view.findViewById(R.id.dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightButtonClick(HalfAutoPermissionCheckDialog.this);
                }
            }
        });
        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCloseButtonClick(HalfAutoPermissionCheckDialog.this);
                }
            }
        });
        return view;
    }

    private static void setButton(TextView button, String text, int defaultTextRes) {
        if (TextUtils.isEmpty(text)) {
            button.setText(defaultTextRes);
        } else {
            button.setText(text);
        }
    }
}
