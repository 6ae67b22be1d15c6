package com.daltedex.smartdialer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elrobex.night.R;

/** The app's plain dialog: a title, a message (id msg) and one (style 1) or two (style 2) buttons. */
public class TDialog extends Dialog {
    private final View mContainer;
    private final TextView mPositive;
    private final TextView mNegative;

    private TDialog(Context context, int style, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContainer = LayoutInflater.from(context).inflate(R.layout.dialog_t_default, null);
        setContentView(mContainer);
        ((TextView) mContainer.findViewById(R.id.title)).setText(title);
        ((TextView) mContainer.findViewById(R.id.msg)).setText(message);
        mPositive = (TextView) mContainer.findViewById(R.id.positive_btn);
        mNegative = (TextView) mContainer.findViewById(R.id.negative_btn);
        mNegative.setVisibility(style == 2 ? View.VISIBLE : View.GONE);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mPositive.setOnClickListener(dismiss);
        mNegative.setOnClickListener(dismiss);
    }

    public static TDialog getDefaultDialog(Context context, int style, String title, String message) {
        return new TDialog(context, style, title, message);
    }

    public View getContainer() {
        return mContainer;
    }

    public void setPositiveBtnText(String text) {
        mPositive.setText(text);
    }

    public void setPositiveBtnText(int resId) {
        mPositive.setText(resId);
    }

    public void setNegativeBtnText(String text) {
        mNegative.setText(text);
    }

    public void setPositiveBtnBackground(int resId) {
        mPositive.setBackgroundResource(resId);
    }

    public void setTitleVisible(boolean visible) {
        mContainer.findViewById(R.id.title).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnPositiveBtnClickListener(View.OnClickListener listener) {
        mPositive.setOnClickListener(listener);
    }

    public void setOnNegativeBtnClickListener(View.OnClickListener listener) {
        mNegative.setOnClickListener(listener);
    }
}
