/*
 * Asks for a title in a small centered dialog whose text field is capped at 10 characters and
 * prefilled with the current time in milliseconds. The confirm button hands a non-empty title to
 * the listener from setOnTitleInputListener and then dismisses. The close button records a stat
 * event and dismisses without calling the listener. The title bar is removed in onCreateView, and
 * the window size and background are applied in onStart, once the dialog window exists.
 */
package com.daltedex.module_callershow.videoupload;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.module_callershow.R;

public class CallerShowTitleInputDialog extends DialogFragment {

    private EditText mTitleEt;
    private TextView mUploadTv;
    private OnTitleInputListener mOnTitleInputListener;

    public void setOnTitleInputListener(OnTitleInputListener listener) {
        mOnTitleInputListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after this view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.cs_dialog_caller_show_title_input_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleEt = (EditText) view.findViewById(R.id.title_et);
        setupLengthFilter(mTitleEt, this.getContext(), 10);
        mUploadTv = (TextView) view.findViewById(R.id.confirm_tv);
        mUploadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = mTitleEt.getText().toString();
                // An empty title keeps the dialog open and only shows a toast.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showMessageInCenter(getContext(), "请输入标题");
                } else {
                    // The listener is optional; with none set the title is dropped, but the dialog
                    // still closes.
                    if (mOnTitleInputListener != null) {
                        mOnTitleInputListener.onTitleConfirm(title);
                    }
                    // Allowing state loss lets the dismiss go through even after the host has
                    // saved its state.
                    dismissAllowingStateLoss();
                }
            }
        });

        TextView mCloseItv = (TextView) view.findViewById(R.id.close_itv);
        mCloseItv.setText("G");
        mCloseItv.setTypeface(TouchPalTypeface.ICON1_V6);
        mCloseItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record("path_matrix_caller_show", "event", "upload_dialog_close_btn_click");
                dismissAllowingStateLoss();
            }
        });

        // Filters also run on setText, so a timestamp longer than 10 digits is cut to its first 10
        // here.
        mTitleEt.setText(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window mWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // Color 0 is fully transparent, so only the layout's own background shows around the 255
        // by 190 dp centered window.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        int height = DimentionUtil.dp2px(190);
        int width = DimentionUtil.dp2px(255);
        params.height = height;
        params.width = width;
        params.gravity = Gravity.CENTER;
        mWindow.setAttributes(params);
    }

    /**
     * Replaces the field's length filters with one that blocks typing when the kept text already
     * fills lengthLimit, and otherwise lets the standard LengthFilter trim the insert.
     */
    private void setupLengthFilter(EditText editText, Context context, final int lengthLimit) {
        InputFilter max_length = new InputFilter.LengthFilter(lengthLimit) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source, so they go straight to the standard
                // filter and are never blocked.
                if (source == null || (source.length() <= 0)) {
                    return super.filter(source, start, end, dest, dstart, dend);
                }
                // The sum is the kept length, dest minus the replaced span. With limit 10 and 10
                // chars, inserting with no selection gives 10, so the insert is rejected.
                // Replacing a 2-char selection gives 8, so the super filter keeps up to 2 new
                // chars.
                int destLen = dest == null ? 0 : dest.length();
                // reject any input once the limit is reached
                if (destLen + dstart - dend == lengthLimit) {
                    return "";
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        InputFilter filters[] = editText.getFilters();
        int inputFilterLengthFilterNum = 0;
        for (int i = 0; i < filters.length; i++) {
            if (!(filters[i] instanceof InputFilter.LengthFilter)) {
                inputFilterLengthFilterNum++;
            }
        }

        InputFilter[] newFilters = new InputFilter[inputFilterLengthFilterNum + 1];
        for (int i = 0; i < filters.length; i++) {
            if (!(filters[i] instanceof InputFilter.LengthFilter)) {
                newFilters[i] = filters[i];
            }
        }
        newFilters[newFilters.length - 1] = max_length;
        editText.setFilters(newFilters);
    }


    public interface OnTitleInputListener {
        void onTitleConfirm(String title);
    }
}
